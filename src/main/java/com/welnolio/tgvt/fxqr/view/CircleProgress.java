/*
 * Draws a gauge of 101 ticks over a 270° arc, coloring those up to the value change and greying
 * the rest. change is set directly by setChange or stepped up by animateTo on a Timer thread,
 * which asks for redraws with postInvalidate. onDraw reads that same field.
 */
package com.welnolio.tgvt.fxqr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welnolio.tgvt.fxqr.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {

    public Context context;
    public Paint paint;
    public float totalAngle = 270; // 100% angle
    public float change = 0;
    /**
     * This is 2.7° between ticks, and change is compared in these degree units, so 270 fills the
     * gauge.
     */
    public float stepAngle = totalAngle / 100;
    public float radius;
    public int innerRadius;

    public boolean running;

    /**
     * Per-tick increments for animateTo shrink toward the end, and the last value, 2, repeats once
     * the array is used up.
     */
    public int[] stepSizes = new int[]{10, 10, 8, 8, 6, 6, 4, 4, 2};
    public int stepIndex = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public float getTotalAngle() {
        return this.totalAngle;
    }

    public void animateTo(final float target) {
        // A call made while an animation is running is ignored rather than restarting it.
        if (running) {
            return;
        }
        running = true;
        change = 0;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting from stepIndex 0 with target 50, change goes 10, 20, 28, 36, 42, 48, 52
                // and is clamped to 50 on the seventh tick.
                change += stepSizes[stepIndex];
                stepIndex++;

                if (stepIndex == stepSizes.length) {
                    stepIndex--;
                }

                if (change >= target) {
                    change = target;
                    running = false;
                    timer.cancel();
                }
                // postInvalidate is used because this runs on the Timer thread.
                postInvalidate();
            }
        }, 500, 15);
    }

    public final void drawTicks(Canvas canvas) {
        canvas.save();
        canvas.translate(radius, radius);
        // After the move to the center, the line at (0, radius) points down, so the 45° clockwise
        // turn puts the first tick at the lower left and the last lands at the lower right.
        canvas.rotate(45);
        float sweepAngle = 0;
        for (int i = 0; i <= 100; i++) {
            // Change 4 colors the ticks at 0 and 2.7 but not the one at 5.4, and change 0 colors
            // none.
            if (sweepAngle <= change && change != 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.bg_0965FF));
                canvas.drawLine(0, radius, 0, radius - 30, paint);
                sweepAngle += stepAngle;
                Log.i("fawefawfe", "drawLine: " + sweepAngle + "   " + change);
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.bg_EBF3FF));
                canvas.drawLine(0, radius, 0, radius - 30, paint);
            }
            canvas.rotate(stepAngle);
        }
        canvas.restore();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        radius = width / 2f;
        innerRadius = width / 2 - 45;
        setMeasuredDimension(width, width);

    }

    public void setChange(float change) {
        this.change = change;
        // not laid out yet: poll until it is, then redraw. A detached view stops polling; its
        // first draw once attached shows the change anyway.
        if (!isLaidOut()) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isLaidOut() || !isAttachedToWindow()) {
                        postInvalidate();
                        timer.cancel();
                    }
                }
            }, 0, 10);
        } else {
            // Unlike postInvalidate in the polling branch, invalidate must be called on the UI
            // thread.
            invalidate();
        }
    }
}
