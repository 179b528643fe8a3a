/*
 * Wires the PowerSaveActivity layout to the activity. The constructor looks up seven required
 * views by id and writes them into the activity's fields. It then attaches debounced click
 * listeners to four more views, and all four forward to the activity's single onClick(View). Those
 * four clickable views are kept in fields here so unbind can later detach their listeners. The
 * constructor runs on the UI thread against an inflated layout, and unbind may be called only
 * once; afterwards the activity's view fields and this object's view references are all null.
 */
package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class PowerSaveActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    public PowerSaveActivity target;

    /**
     * Held only so unbind can remove this view's listener; the other three view fields serve the
     * same purpose.
     */
    public View seeNowView;

    public View checkNowView;

    public View detailInfoView;

    public View pageBackView;

    @UiThread
    public PowerSaveActivity_ViewBinding(PowerSaveActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view is not of the given class. A layout edit that drops one of these ids therefore
        // fails when binding is created, not later.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ColorfulRingProgressView.class);
        target.tvAdjustTip = Utils.findRequiredViewAsType(source, R.id.tvAdjustTip, "field 'tvAdjustTip'", TextView.class);
        target.ivPowerMode = Utils.findRequiredViewAsType(source, R.id.ivPowerMode, "field 'ivPowerMode'", ImageView.class);
        target.clAdjust = Utils.findRequiredViewAsType(source, R.id.clAdjust, "field 'clAdjust'", ConstraintLayout.class);
        target.clResult = Utils.findRequiredViewAsType(source, R.id.clResult, "field 'clResult'", LinearLayout.class);
        target.tvIncreaseTime = Utils.findRequiredViewAsType(source, R.id.tvIncreaseTime, "field 'tvIncreaseTime'", TextView.class);
        target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
        // All four click targets call the same onClick(View), so the activity has to tell them
        // apart by the view it receives. The debouncing listener drops a click that arrives while
        // an earlier one is still being handled.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckNow, "method 'onClick'");
        checkNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSeeNow, "method 'onClick'");
        seeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDetailInfo, "method 'onClick'");
        detailInfoView = view;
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
        PowerSaveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.tvAdjustTip = null;
        target.ivPowerMode = null;
        target.clAdjust = null;
        target.clResult = null;
        target.tvIncreaseTime = null;
        target.flBannerAd = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // callbacks into the activity.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
        checkNowView.setOnClickListener(null);
        checkNowView = null;
        seeNowView.setOnClickListener(null);
        seeNowView = null;
        detailInfoView.setOnClickListener(null);
        detailInfoView = null;
    }
}
