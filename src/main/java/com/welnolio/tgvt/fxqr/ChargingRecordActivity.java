/*
 * Creates a CalendarMonthView in code, adds it to the flCalendar container and titles the page
 * with the year and month the view reports.
 */
package com.welnolio.tgvt.fxqr;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolio.tgvt.fxqr.view.CalendarMonthView;

/**
 * This month's calendar; CalendarMonthView marks the days in App.chargingDays.
 */
public class ChargingRecordActivity extends BaseActivity {
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.flCalendar)
    public FrameLayout flCalendar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_record;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        CalendarMonthView monthView = new CalendarMonthView(this);
        flCalendar.addView(monthView);
        // The year and month come from the view itself, so the title matches the month it draws.
        // Both are passed as format arguments to month_title.
        tvMonth.setText(getString(R.string.month_title, monthView.getYear(), monthView.getMonth()));
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
