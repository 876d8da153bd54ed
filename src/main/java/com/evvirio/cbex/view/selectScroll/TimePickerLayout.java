/*
 * Three wheel views for year, month and day are inflated from a layout and filled by setDate.
 * Their selection listeners push a choice back onto an earliest bound (setLimit) or a latest bound
 * (setLimitDown), and a month change rebuilds the day list for that month's length. The getters
 * return the wheels' text, with month and day padded to two digits. onFinishInflate must run
 * before setDate, and the bounds should be set before the user scrolls, because the listeners read
 * those fields.
 */
package com.evvirio.cbex.view.selectScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.UtilDate;

import java.util.ArrayList;

public class TimePickerLayout extends LinearLayout {
    private MyWheelView mWheelYear;
    private MyWheelView mWheelMonth;
    private MyWheelView mWheelDay;

    ArrayList<String> yearList = new ArrayList<>();
    ArrayList<String> dayList = new ArrayList<>();
    /**
     * Rebuilt in place by setDayNum and shared by the year, month and day listeners as the day
     * wheel's data.
     */
    private ArrayList<String> cDayList;
    private int currentYear;

    public TimePickerLayout(Context context) {
        this(context, null);
    }

    public TimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isLimit pairs with year, month and day as an earliest bound; isLimitDown pairs with the down
     * fields as a latest bound.
     */
    private boolean isLimit;
    private boolean isLimitDown;

    private String year;
    private String month;
    private String day;
    private String downYear;
    private String downMonth;
    private String downDay;

    /**
     * The strings are parsed with Integer.valueOf inside the listeners, so they must be unpadded
     * numbers whenever isLimit is true.
     */
    public void setLimit(boolean isLimit, String year, String month, String day) {
        this.isLimit = isLimit;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setLimitDown(boolean isLimitDown, String year, String month, String day) {
        this.isLimitDown = isLimitDown;
        this.downYear = year;
        this.downMonth = month;
        this.downDay = day;
    }

    /**
     * Year indexes count from 1971, the first entry of getYearData, so "2000" selects index 29;
     * month "3" selects index 2. The day wheel starts with the fixed 31-entry list whatever the
     * month.
     */
    public void setDate(String year, String month, String day) {
        mWheelYear.addData(getYearData(), Integer.valueOf(year) - 1971);
        mWheelMonth.addData(getMonthData(), Integer.valueOf(month) - 1);
        mWheelDay.addData(getDayData(), Integer.valueOf(day) - 1);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This attaches the layout's children to this view, so the ids looked up below must exist
        // in it as MyWheelView instances.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_picker, this);
        mWheelYear = (MyWheelView) findViewById(R.id.year);
        mWheelMonth = (MyWheelView) findViewById(R.id.month);
        mWheelDay = (MyWheelView) findViewById(R.id.day);
        mWheelYear.setOnSelectedListener(new MyWheelView.OnSelectedListener() {
            @Override
            public void selected(int selectedIndex, String item) {
                // A year before the bound snaps the wheel to the bound's year; a year after the
                // latest bound snaps it to downYear.
                if (isLimit && Integer.valueOf(item) < Integer.valueOf(year)) {
                    mWheelYear.setLimit(true);
                    mWheelYear.addData(getYearData(), Integer.valueOf(year) - 1971);
                } else if (isLimitDown && Integer.valueOf(item) > Integer.valueOf(downYear)) {
                    mWheelYear.setLimitDown(true);
                    mWheelYear.addData(getYearData(), Integer.valueOf(downYear) - 1971);
                } else {
                    // Only a year inside the bounds is recorded and clears the wheel's limit
                    // flags.
                    currentYear = Integer.valueOf(item);
                    mWheelYear.setLimit(false);
                    mWheelYear.setLimitDown(false);
                }
                // Back at the limit year, whether moved or snapped there, a month and day before
                // the limit move up to it.
                if (isLimit && Integer.valueOf(mWheelYear.getSelectedText()).equals(Integer.valueOf(year))) {
                    int m = Integer.valueOf(mWheelMonth.getSelectedText());
                    int d = Integer.valueOf(mWheelDay.getSelectedText());
                    if (m < Integer.valueOf(month) || (m == Integer.valueOf(month) && d < Integer.valueOf(day))) {
                        mWheelMonth.addData(getMonthData(), Integer.valueOf(month) - 1);
                        // The days are rebuilt for the bound's month before the day index is set,
                        // so that index falls inside the new list.
                        setDayNum(mWheelMonth.getSelectedText());
                        mWheelDay.addData(cDayList, Integer.valueOf(day) - 1);
                    }
                }
            }
        });
        mWheelDay.setOnSelectedListener(new MyWheelView.OnSelectedListener() {
            @Override
            public void selected(int selectedIndex, String item) {
                // The check reads all three wheels rather than the item, since the bound depends
                // on the whole date.
                String y = mWheelYear.getSelectedText();
                String m = mWheelMonth.getSelectedText();
                String d = mWheelDay.getSelectedText();
                // Each part is compared on its own. With a bound of 2000-3-15, a selection of
                // 2000-3-10 snaps to day 15, using the day list built for the bound's month.
                if (isLimit && Integer.valueOf(y) <= Integer.valueOf(year) && Integer.valueOf(m) <= Integer.valueOf(month) && Integer.valueOf(d) < Integer.valueOf(day)) {
                    mWheelDay.setLimit(true);
                    setDayNum(month);
                    mWheelDay.addData(cDayList, Integer.valueOf(day) - 1);
                } else if (isLimitDown && Integer.valueOf(y) >= Integer.valueOf(downYear) && Integer.valueOf(m) >= Integer.valueOf(downMonth) && Integer.valueOf(d) > Integer.valueOf(downDay)) {
                    mWheelDay.setLimitDown(true);
                    setDayNum(downMonth);
                    mWheelDay.addData(cDayList, Integer.valueOf(downDay) - 1);
                } else {
                    mWheelDay.setLimit(false);
                    mWheelYear.setLimitDown(false);
                }
            }
        });

        mWheelMonth.setOnSelectedListener(new MyWheelView.OnSelectedListener() {
            @Override
            public void selected(int selectedIndex, String item) {
                // These locals hide the fields of the same names, which is why the bound is read
                // through TimePickerLayout.this.
                String year = mWheelYear.getSelectedText();
                String month = mWheelMonth.getSelectedText();

                // A month before the bound month, in a year at or before the bound year, snaps to
                // the bound month.
                if (isLimit && Integer.valueOf(year) <= Integer.valueOf(TimePickerLayout.this.year) && Integer.valueOf(month) < Integer.valueOf(TimePickerLayout.this.month)) {
                    mWheelMonth.setLimit(true);
                    mWheelMonth.addData(getMonthData(), Integer.valueOf(TimePickerLayout.this.month) - 1);
                } else if (isLimitDown && Integer.valueOf(year) >= Integer.valueOf(downYear) && Integer.valueOf(month) > Integer.valueOf(downMonth)) {
                    mWheelMonth.setLimitDown(true);
                    mWheelMonth.addData(getMonthData(), Integer.valueOf(downMonth) - 1);
                } else {
                    mWheelMonth.setLimit(false);
                    mWheelYear.setLimitDown(false);
                }

                // month still holds the text read before any snap above, so the day list is built
                // from that value.
                setDayNum(month);
                if (isLimit) {
                    // The bound day is clamped to the month's length: a bound day of 31 in a
                    // 28-day February gives min(31, 28) - 1 = 27, which is day 28.
                    mWheelDay.addData(cDayList, Math.min(Integer.valueOf(day), cDayList.size()) - 1);
                } else if (isLimitDown) {
                    mWheelDay.addData(cDayList, Integer.valueOf(downDay) - 1);
                } else {
                    // Index 14 selects day "15" when no bound is set.
                    mWheelDay.addData(cDayList, 14);
                }
            }
        });
    }


    /**
     * The same list object is cleared and refilled, so the day wheel's reference to it stays
     * current. The month must be unpadded text: "02" matches neither "2" nor any 31-day month, so
     * it gets 30 days.
     */
    private void setDayNum(String month) {
        if (cDayList == null)
            cDayList = new ArrayList<>();
        else
            cDayList.clear();

        // The leap-year test uses the year wheel's current text, so that wheel must already have
        // data. For example, 2000 gives 29 days, 1900 gives 28 and 1996 gives 29.
        Integer year = Integer.valueOf(mWheelYear.getSelectedText());
        if ("2".equals(month)) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { // 输入2月份
                for (int i = 1; i <= 29; i++)
                    cDayList.add(String.valueOf(i));
            } else {
                for (int i = 1; i <= 28; i++)// 非闰年
                    cDayList.add(String.valueOf(i));
            }
        } else { // 非2月份
            if (month.equals("1") || month.equals("3") || month.equals("5")
                    || month.equals("7") || month.equals("8")
                    || month.equals("10") || month.equals("12")) { // 大月
                for (int i = 1; i <= 31; i++)
                    cDayList.add(String.valueOf(i));
            } else { // 小月
                for (int i = 1; i <= 30; i++)
                    cDayList.add(String.valueOf(i));
            }
        }
    }


    /**
     * This clears and refills the shared yearList, from 1971 through ten years past the device's
     * current year. That gives current year − 1961 entries, and setDate's "year − 1971" index
     * relies on this layout.
     */
    private ArrayList<String> getYearData() {
        yearList.clear();
        String year = UtilDate.getNow("yyyy");
        int sYear = 1971; // 起始年份
        int currentYear = Integer.valueOf(year);
        int loop = currentYear + 10;
        for (int i = sYear; i <= loop; i++) {
            yearList.add(String.valueOf(i));
        }
        return yearList;
    }

    /**
     * A new list from "1" to "12" is built on each call, without padding, which matches the text
     * that setDayNum compares against.
     */
    private ArrayList<String> getMonthData() {
        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }
        return monthList;
    }

    private ArrayList<String> getDayData() {
        dayList.clear();
        // The loop runs through 31, giving 31 entries.
        for (int i = 1; i <= 31; i++) {
            dayList.add(String.valueOf(i));
        }
        return dayList;
    }

    /**
     * Returns null before inflation; otherwise it returns the year wheel's text unpadded.
     */
    public String getYear() {
        if (mWheelDay == null)
            return null;
        return mWheelYear.getSelectedText();
    }

    public String getMonth() {
        if (mWheelMonth == null)
            return null;
        String month = mWheelMonth.getSelectedText();
        // Single-digit months gain a leading zero, so "3" becomes "03" while "10" to "12" pass
        // through.
        if (!month.equals("10") && !month.equals("11") && !month.equals("12")) {
            month = "0" + month;
        }
        return month;
    }

    public String getDay() {
        if (mWheelDay == null)
            return null;

        String day = mWheelDay.getSelectedText();
        // Days below 10 are padded, so "7" becomes "07".
        if (Integer.valueOf(day) < 10) {
            day = "0" + day;
        }
        return day;
    }
}
