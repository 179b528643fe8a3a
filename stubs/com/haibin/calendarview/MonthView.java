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
import java.util.List;

public abstract class MonthView extends View {
    public Paint mCurMonthTextPaint = textPaint("#333333");   // current-month day text
    public Paint mOtherMonthTextPaint = textPaint("#CCCCCC");   // other-month day text
    public Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // lunar text; the app draws its day icons with it
    public Paint mSchemeTextPaint = textPaint("#333333");   // scheme text
    public Paint mCurDayTextPaint = textPaint("#0965FF");   // current-day text
    public int mItemHeight;
    public int mItemWidth;
    public float mTextBaseLine; // offset in a cell

    private final List<Calendar> cells = new ArrayList<>();
    private int year;
    private int month;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(textSize);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        setup(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
    }

    private static Paint textPaint(String color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** month is 1-12; weeks start on Sunday, 6 rows x 7 columns. */
    public void setup(int year, int month) {
        this.year = year;
        this.month = month;
        cells.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        int ty = today.get(java.util.Calendar.YEAR);
        int tm = today.get(java.util.Calendar.MONTH) + 1;
        int td = today.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(java.util.Calendar.DAY_OF_MONTH, -(cal.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            int cy = cal.get(java.util.Calendar.YEAR);
            int cm = cal.get(java.util.Calendar.MONTH) + 1;
            int cd = cal.get(java.util.Calendar.DAY_OF_MONTH);
            Calendar cell = new Calendar(cy, cm, cd);
            cell.currentMonth = cy == year && cm == month;
            cell.currentDay = cy == ty && cm == tm && cd == td;
            cells.add(cell);
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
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
        mItemWidth = width / 7;
        mItemHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        setMeasuredDimension(width, 6 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < cells.size(); i++) {
            Calendar cell = cells.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            // No day ever has a scheme here, so onDrawScheme is never reached, unlike
            // CalendarView, which passes true for days that have a scheme set on the view.
            boolean hasScheme = false; // no scheme dates are set
            // Only today's cell is ever drawn as selected here, unlike CalendarView, where tapping
            // a day selects it.
            boolean isSelected = cell.isCurrentDay(); // today is the selected day
            if (isSelected) {
                if (onDrawSelected(canvas, cell, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, cell, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, cell, x, y);
            }
            onDrawText(canvas, cell, x, y, hasScheme, isSelected);
        }
    }
}
