package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AboutActivity's two text fields and its back icon. The constructor looks up each view in
 * source and fails with the quoted description when one is missing or has the wrong type. unbind
 * clears the fields and the listener again.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View pageBackView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        // DebouncingOnClickListener drops a second tap that lands before the first has been
        // handled, so finish is not triggered twice.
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
        AboutActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first one nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.tvVersion = null;

        // The listener captures target, so removing it ends that reference after unbind.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
