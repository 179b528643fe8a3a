/*
 * Draws each day cell for the calendar library's MonthView: the day number, in a paint chosen by
 * scheme, today and current month, plus an icon below it when the day's compact date string is in
 * App.chargingDays. Scheme and selection drawing add nothing.
 */
package com.welnolio.tgvt.fxqr.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.app.App;

public class CalendarMonthView extends MonthView {
    public CalendarMonthView(Context context) {
        super(context);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text is centered across the cell and lifted a sixth of the cell height; with
        // mItemHeight 120 it sits 20 px higher, leaving room for the icon below.
        int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 6;
        // Month and day are zero-padded to two digits, so month 3 becomes "03" while 12 stays
        // "12".
        String month = calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth() + "";
        String day = calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay() + "";
        // The parts are joined with no separator, and App.chargingDays is checked against this exact string.
        String monthday = String.format("%s%s%s", calendar.getYear(), month, day);
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            if (App.chargingDays.contains(monthday)) {
                // The icon's left edge sits 10dp left of the cell center, and it is decoded from
                // resources again on every draw.
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar), cx - SizeUtils.dp2px(10.0F), mTextBaseLine + y + mItemHeight / 10 - SizeUtils.dp2px(5.0F), mCurMonthLunarTextPaint);
            }
        } else {
            // Without a scheme, today's paint takes priority over the current-month paint, and
            // days of neighbouring months use the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            if (App.chargingDays.contains(monthday)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar), cx - SizeUtils.dp2px(10.0F), mTextBaseLine + y + mItemHeight / 10 - SizeUtils.dp2px(5.0F), mCurMonthLunarTextPaint);
            }
        }
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }
}
