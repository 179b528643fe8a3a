package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds InformationActivity's list container, its label array and the back-icon click. unbind
 * clears the container field and the listener but not the label array.
 */
public class InformationActivity_ViewBinding implements Unbinder {
    public InformationActivity target;

    public View pageBackView;

    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        View view;
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        // The debouncing listener drops a repeat tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        // The labels are loaded here, before init runs, so init can size its loop by them.
        target.labels = source.getContext().getResources().getStringArray(R.array.information_labels);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationActivity target = this.target;
        // Only one unbind is allowed. The next one sees a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llInfo = null;

        // Removing the listener releases its reference to target.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
