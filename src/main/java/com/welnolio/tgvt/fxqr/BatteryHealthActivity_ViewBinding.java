package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires up BatteryHealthActivity's six text fields, its two clickable views and its health-name
 * array. The constructor runs during ButterKnife.bind in BaseActivity.onCreate, before init, so
 * every field that init and the receiver read is already set. unbind nulls the views and removes
 * both listeners but leaves healthNames in place.
 */
public class BatteryHealthActivity_ViewBinding implements Unbinder {
    public BatteryHealthActivity target;

    public View precautionsView;

    public View pageBackView;

    @UiThread
    public BatteryHealthActivity_ViewBinding(final BatteryHealthActivity target, View source) {
        this.target = target;

        View view;
        target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
        target.tvTechnology = Utils.findRequiredViewAsType(source, R.id.tvTechnology, "field 'tvTechnology'", TextView.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tvCapacity, "field 'tvCapacity'", TextView.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
        // tvPrecautions and ivPageBack both route to the same onClick(View), which tells them
        // apart by id.
        view = Utils.findRequiredView(source, R.id.tvPrecautions, "method 'onClick'");
        precautionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view variable is reused for this second lookup, so the first view has already been
        // saved in precautionsView for unbind.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The array is read through the root view's context, which is the activity. It is loaded
        // once here, before init runs.
        target.healthNames = source.getContext().getResources().getStringArray(R.array.battery_health);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryHealthActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHealth = null;
        target.tvTemperature = null;
        target.tvVoltage = null;
        target.tvTechnology = null;
        target.tvCapacity = null;
        target.tvCurrent = null;

        // Each listener captures target, so removing both ends those references after unbind.
        precautionsView.setOnClickListener(null);
        precautionsView = null;
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
