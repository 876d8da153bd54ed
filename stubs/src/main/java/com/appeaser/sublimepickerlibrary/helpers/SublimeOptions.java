// Stand-in for SublimePicker (com.appeaser): the options handed to the picker in its arguments.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which pickers to show, as ACTIVATE_* flags; travels in a Bundle as a Parcelable.
 */
public class SublimeOptions implements Parcelable {

    public static final int ACTIVATE_DATE_PICKER = 0x01;

    private int mDisplayOptions = ACTIVATE_DATE_PICKER;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        mDisplayOptions = in.readInt();
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
        return this;
    }

    public int getDisplayOptions() {
        return mDisplayOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayOptions);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
