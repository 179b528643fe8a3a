/* Small working replacement for the AnyLayer dialog library, written from this app's callers. */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {
    private static final long DURATION = 300;

    private static float height(View target) {
        int h = target.getHeight();
        return h != 0 ? h : target.getResources().getDisplayMetrics().heightPixels;
    }

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", height(target), 0).setDuration(DURATION);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", 0, height(target)).setDuration(DURATION);
    }

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration(DURATION);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).setDuration(DURATION);
    }
}
