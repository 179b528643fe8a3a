/* Small working replacement for the ParticleSmasher library, written from this app's callers. */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ParticleSmasher {
    private final Activity activity;
    private View target;
    private int multiple = 1;
    private f.e.a.a.c_2 listener;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    public ParticleSmasher f(View view) {
        target = view;
        return this;
    }

    public ParticleSmasher j(int multiple) {
        this.multiple = Math.max(1, multiple);
        return this;
    }

    public ParticleSmasher c(f.e.a.a.c_2 listener) {
        this.listener = listener;
        return this;
    }

    public void l() {
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            if (listener != null) {
                listener.a();
            }
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        target.setVisibility(View.INVISIBLE);

        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] viewPos = new int[2];
        int[] contentPos = new int[2];
        target.getLocationInWindow(viewPos);
        content.getLocationInWindow(contentPos);
        int left = viewPos[0] - contentPos[0];
        int top = viewPos[1] - contentPos[1];
        Rect bounds = new Rect(left, top, left + target.getWidth(), top + target.getHeight());

        int size = Math.round(multiple * 4 * activity.getResources().getDisplayMetrics().density);
        f.e.a.a smash = new f.e.a.a(activity, bitmap, bounds, size, listener);
        content.addView(smash, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        smash.start();
    }
}
