/*
 * Draws a translucent white gradient band, a third of the view's width, that sweeps once across
 * the view over one second after each startLightning call; onSizeChanged builds the shader, and
 * onDraw draws only while the animator runs.
 */
package com.welnolio.tgvt.fxqr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A light band that sweeps once across the view from left to right.
 */
public class LightningView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Progress of the sweep, 0 to 1; the band is drawn only while the sweep runs.
     */
    public float fraction;
    public ValueAnimator animator;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLightning() {
        // Cancelling first makes a repeated call restart the sweep from the left instead of
        // running two animators.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new LinearGradient(0, 0, Math.max(w / 3f, 1f), 0, new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null || !animator.isRunning()) return;
        float band = getWidth() / 3f;
        canvas.save();
        // The band moves from -band to the view's width: with width 300 and band 100, fraction 0
        // puts it at -100 and fraction 1 at 300, both fully outside the view.
        canvas.translate(-band + fraction * (getWidth() + band), 0);
        canvas.drawRect(0, 0, band, getHeight(), paint);
        canvas.restore();
    }
}
