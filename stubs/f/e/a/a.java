/* Small working replacement for the ParticleSmasher library's smash animator, written from this app's callers. */
package f.e.a;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class a extends View {
    /** End listener: called once the particles are gone. */
    public static class c_2 {
        public void a() {
        }
    }

    /**
     * The run length is fixed here and the particles only burst outward and fall, unlike the
     * ParticleSmasher library, whose animator also takes a duration, a start delay and a choice of
     * several smash styles.
     */
    private static final long DURATION = 1000;

    private final List<float[]> particles = new ArrayList<>(); // x, y, vx, vy
    private final List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final c_2 listener;
    private final ValueAnimator animator;
    private float progress;

    /** bitmap: snapshot of the target; bounds: its place inside the parent this view is added to. */
    public a(Context context, Bitmap bitmap, Rect bounds, int size, c_2 listener) {
        super(context);
        this.size = Math.max(1, size);
        this.listener = listener;
        Random random = new Random();
        float spread = context.getResources().getDisplayMetrics().density * 200;
        for (int y = 0; y < bitmap.getHeight(); y += this.size) {
            for (int x = 0; x < bitmap.getWidth(); x += this.size) {
                int cx = Math.min(x + this.size / 2, bitmap.getWidth() - 1);
                int cy = Math.min(y + this.size / 2, bitmap.getHeight() - 1);
                int color = bitmap.getPixel(cx, cy);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                float vx = (random.nextFloat() - 0.5f) * 2 * spread;
                float vy = (random.nextFloat() - 0.8f) * spread;
                particles.add(new float[]{bounds.left + x, bounds.top + y, vx, vy});
                colors.add(color);
            }
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(anim -> {
            progress = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(a.this);
                }
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void start() {
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = progress;
        float gravity = getResources().getDisplayMetrics().density * 600;
        int alpha = (int) (255 * (1 - t));
        for (int i = 0; i < particles.size(); i++) {
            float[] p = particles.get(i);
            float x = p[0] + p[2] * t;
            float y = p[1] + p[3] * t + gravity * t * t;
            int color = colors.get(i);
            paint.setColor(color);
            paint.setAlpha(Color.alpha(color) * alpha / 255);
            canvas.drawRect(x, y, x + size, y + size, paint);
        }
    }
}
