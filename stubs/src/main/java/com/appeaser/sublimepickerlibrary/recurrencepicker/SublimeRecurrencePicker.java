// Stand-in for SublimePicker (com.appeaser): only the recurrence choice type the picker's callback carries.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

/**
 * No recurrence picker is offered; a picked date never repeats.
 */
public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        /**
         * Only DOES_NOT_REPEAT exists in this stub; the library also has DAILY, WEEKLY, MONTHLY,
         * YEARLY and CUSTOM.
         */
        DOES_NOT_REPEAT
    }
}
