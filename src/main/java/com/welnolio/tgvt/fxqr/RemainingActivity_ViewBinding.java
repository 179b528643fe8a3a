/*
 * Binds RemainingActivity. The constructor writes five required views into the activity's fields:
 * the progress arc, the background disc and three text views. It also attaches a debounced click
 * listener on ivBack that passes the tapped view to onClick(View). unbind nulls those fields and
 * detaches the listener, so the activity holds no view references afterwards. A second unbind
 * throws.
 */
package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnolio.tgvt.fxqr.view.CircleProgress;

public class RemainingActivity_ViewBinding implements Unbinder {
    public RemainingActivity target;

    /**
     * Kept only so unbind can detach the back-button listener.
     */
    public View backView;

    @UiThread
    public RemainingActivity_ViewBinding(RemainingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class throws here, naming the field, so the activity
        // never receives a null or wrongly typed view.
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgress.class);
        target.ivBgDisc = Utils.findRequiredViewAsType(source, R.id.ivBgDisc, "field 'ivBgDisc'", ImageView.class);
        target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
        target.tvPercentUnit = Utils.findRequiredViewAsType(source, R.id.tvPercentUnit, "field 'tvPercentUnit'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemainingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleProgress = null;
        target.ivBgDisc = null;
        target.tvBatteryPercent = null;
        target.tvPercentUnit = null;
        target.tvUseTime = null;

        // Removing the listener stops a late tap from reaching an activity whose views were
        // already released.
        backView.setOnClickListener(null);
        backView = null;
    }
}
