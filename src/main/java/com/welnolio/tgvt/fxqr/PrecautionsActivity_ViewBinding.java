/*
 * Attaches a debounced click listener to ivPageBack that calls PrecautionsActivity.onClick(), and
 * detaches it again in unbind. No views are written into the activity's fields.
 */
package com.welnolio.tgvt.fxqr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrecautionsActivity_ViewBinding implements Unbinder {
    public PrecautionsActivity target;

    public View pageBackView;

    @UiThread
    public PrecautionsActivity_ViewBinding(PrecautionsActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no ivPageBack view.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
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
        PrecautionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of touching the released
        // view.
        this.target = null;

        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
