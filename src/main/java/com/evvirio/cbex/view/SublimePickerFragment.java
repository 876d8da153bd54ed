/*
 * Builds a platform DatePickerDialog opened on the current year, month and day, and passes its two
 * outcomes to the Callback given through setCallback. With no callback set, both the picked date
 * and the cancel are dropped.
 */
package com.evvirio.cbex.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date picker dialog of the record screens. It opens on today's date; confirming reports the
 * picked day (as a single-day SelectedDate, with no time and no recurrence) to the Callback, and
 * cancelling reports onCancelled.
 */
public class SublimePickerFragment extends DialogFragment {

    /**
     * Null until setCallback is called; both dialog outcomes check it before use.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the hour, minute, second and millisecond that getInstance filled
                // in, so the reported day starts at midnight instead of carrying the current time.
                picked.clear();
                // month is zero-based, as in Calendar, so it passes straight through; e.g. picking
                // 5 March sets (year, 2, 5).
                picked.set(year, month, dayOfMonth);
                if (mCallback != null) {
                    // Hour and minute are always 0 and no recurrence rule is passed, since this
                    // dialog picks only a day.
                    mCallback.onDateTimeRecurrenceSet(new SelectedDate(picked), 0, 0,
                            SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, not when a date is set.
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancelled();
        }
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
