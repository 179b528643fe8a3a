package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ChargingRecordActivity's month title and calendar container and sends taps on the back
 * icon to onClick(). unbind reverses both and may run only once.
 */
public class ChargingRecordActivity_ViewBinding implements Unbinder {
    public ChargingRecordActivity target;

    public View pageBackView;

    @UiThread
    public ChargingRecordActivity_ViewBinding(final ChargingRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        // flCalendar must be a FrameLayout in the layout, or findRequiredViewAsType fails with a
        // message that names the field.
        target.flCalendar = Utils.findRequiredViewAsType(source, R.id.flCalendar, "field 'flCalendar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so finish does not run twice.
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
        ChargingRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any later unbind throw at the check above.
        this.target = null;

        target.tvMonth = null;
        target.flCalendar = null;

        // Removing the listener drops the target it captured.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
