/* Stand-in for the perpetual calendar module (not served by any registry): shows today's date. */
package com.bafenyi.perpetual_calendar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class PerpetualCalendarView extends LinearLayout {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private String appKey;

    public PerpetualCalendarView(Context context) {
        this(context, null);
    }

    public PerpetualCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void e(String appKey) {
        this.appKey = appKey;
        removeAllViews();
        Calendar cal = Calendar.getInstance();
        TextView date = new TextView(getContext());
        date.setText(String.format(Locale.CHINA, "%04d年%02d月%02d日",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
        TextView week = new TextView(getContext());
        week.setText(WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        addView(date);
        addView(week);
    }
}
