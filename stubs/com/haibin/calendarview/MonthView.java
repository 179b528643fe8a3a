/* Small working replacement for the CalendarView library's month grid, written from this app's callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class MonthView extends View {
    public Paint b = textPaint("#333333");   // current-month day text
    public Paint c = textPaint("#CCCCCC");   // other-month day text
    public Paint d = new Paint(Paint.ANTI_ALIAS_FLAG); // scheme (bitmaps)
    public Paint j = textPaint("#333333");   // scheme text
    public Paint l = textPaint("#0965FF");   // current-day text
    public int p;   // item height
    public int q;   // item width
    public float r; // text baseline offset in a cell

    private final List<f.h.a.b> cells = new ArrayList<>();
    private int year;
    private int month;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{b, c, j, l}) {
            paint.setTextSize(textSize);
        }
        Calendar now = Calendar.getInstance();
        setup(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private static Paint textPaint(String color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public abstract boolean s(Canvas canvas, f.h.a.b calendar, int x, int y, boolean hasScheme);

    public abstract void r(Canvas canvas, f.h.a.b calendar, int x, int y);

    public abstract void t(Canvas canvas, f.h.a.b calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** month is 1-12; weeks start on Sunday, 6 rows x 7 columns. */
    public void setup(int year, int month) {
        this.year = year;
        this.month = month;
        cells.clear();
        Calendar today = Calendar.getInstance();
        int ty = today.get(Calendar.YEAR);
        int tm = today.get(Calendar.MONTH) + 1;
        int td = today.get(Calendar.DAY_OF_MONTH);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            int cy = cal.get(Calendar.YEAR);
            int cm = cal.get(Calendar.MONTH) + 1;
            int cd = cal.get(Calendar.DAY_OF_MONTH);
            f.h.a.b cell = new f.h.a.b(cy, cm, cd);
            cell.currentMonth = cy == year && cm == month;
            cell.currentDay = cy == ty && cm == tm && cd == td;
            cells.add(cell);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        q = width / 7;
        p = Math.round(56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = b.getFontMetrics();
        r = p / 2f - (fm.ascent + fm.descent) / 2f;
        setMeasuredDimension(width, 6 * p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < cells.size(); i++) {
            f.h.a.b cell = cells.get(i);
            int x = (i % 7) * q;
            int y = (i / 7) * p;
            boolean hasScheme = false; // no scheme dates are set
            boolean isSelected = cell.r(); // today is the selected day
            if (isSelected) {
                if (s(canvas, cell, x, y, hasScheme) && hasScheme) {
                    r(canvas, cell, x, y);
                }
            } else if (hasScheme) {
                r(canvas, cell, x, y);
            }
            t(canvas, cell, x, y, hasScheme, isSelected);
        }
    }
}
