package com.welnolio.tgvt.fxqr.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.haibin.calendarview.MonthView;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.app.App;

import f.h.a.b;

public class CalendarMonthView extends MonthView {
    public CalendarMonthView(Context context) {
        super(context);
    }

    @Override
    public void r(Canvas canvas, b calendar, int x, int y) {
    }

    @Override
    public void t(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // the inherited field q shadows the imported size utility class, so the class is written out in full
        int cx = x + q / 2;
        int cy = y - p / 6;
        // Single-digit values get a leading zero so each part is always two characters, e.g. 3
        // becomes "03".
        String month = calendar.g() < 10 ? "0" + calendar.g() : calendar.g() + "";
        String day = calendar.d() < 10 ? "0" + calendar.d() : calendar.d() + "";
        // The parts are joined with no separator, and App.k is checked against this exact string.
        String monthday = String.format("%s%s%s", calendar.o(), month, day);
        // Both branches draw the number at the same point and differ only in the paint chosen.
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.d()), cx, r + cy, calendar.s() ? j : c);
            if (App.k.contains(monthday)) {
                // The icon is offset from the number's anchor by the converted values of 10 and 5.
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar), cx - com.blankj.utilcode.util.SizeUtils.dp2px(10.0F), r + y + p / 10 - com.blankj.utilcode.util.SizeUtils.dp2px(5.0F), d);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.d()), cx, r + cy, calendar.r() ? l : calendar.s() ? b : c);
            if (App.k.contains(monthday)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar), cx - com.blankj.utilcode.util.SizeUtils.dp2px(10.0F), r + y + p / 10 - com.blankj.utilcode.util.SizeUtils.dp2px(5.0F), d);
            }
        }
    }

    @Override
    public boolean s(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        return true;
    }
}
