package com.zt.publicmodule.core.widget.wheelpicker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * The slide-up sheet with a year wheel and a month wheel instead of a list; shown as soon as it
 * is made. It confirms the month as 2024年05月.
 */
public class SlideUpCalendarWheelPicker extends SlideUpWheelPicker {

    private final NumberPicker year;
    private final NumberPicker month;

    public SlideUpCalendarWheelPicker(Context context, String title) {
        super(context);
        titleView.setText(title);
        // Removes the base list wheel, so setWheelPickerData shows nothing here.
        wheels.removeAllViews();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year = new NumberPicker(context);
        // Eleven years, from ten years ago through the current year.
        year.setMinValue(thisYear - 10);
        year.setMaxValue(thisYear);
        month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        wheels.addView(year);
        wheels.addView(month);
        show();
    }

    public void setSelectCurrentYearAndMonth() {
        Calendar now = Calendar.getInstance();
        year.setValue(now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1.
        month.setValue(now.get(Calendar.MONTH) + 1);
    }

    @Override
    protected String result() {
        // The month is zero-padded, so month 5 reads 05月.
        return year.getValue() + "年" + String.format("%02d", month.getValue()) + "月";
    }

    @Override
    protected int position() {
        // Position is the 0-based month only. The year is not part of it.
        return month.getValue() - 1;
    }
}
