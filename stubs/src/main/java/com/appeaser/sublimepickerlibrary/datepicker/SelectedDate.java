// Stand-in for SublimePicker (com.appeaser): the date the user picked.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/**
 * Only single dates are picked here, so the end of the selection is the picked date itself.
 */
public class SelectedDate {

    private final Calendar mDate;

    public SelectedDate(Calendar date) {
        mDate = date;
    }

    public Calendar getEndDate() {
        return mDate;
    }
}
