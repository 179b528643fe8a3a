/*
 * Binds PowerSuccessActivity. The constructor fills tvMode from the layout and hooks a debounced
 * click listener on tvKnow that calls the activity's onClick(). unbind reverses both: it clears
 * tvMode and detaches the listener.
 */
package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PowerSuccessActivity_ViewBinding implements Unbinder {
    public PowerSuccessActivity target;

    /**
     * Kept only so unbind can remove the tvKnow listener.
     */
    public View knowView;

    @UiThread
    public PowerSuccessActivity_ViewBinding(PowerSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tvMode, "field 'tvMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvKnow, "method 'onClick'");
        knowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerSuccessActivity target = this.target;
        // A second unbind finds target already null and throws, so the released view is never
        // touched twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMode = null;

        knowView.setOnClickListener(null);
        knowView = null;
    }
}
