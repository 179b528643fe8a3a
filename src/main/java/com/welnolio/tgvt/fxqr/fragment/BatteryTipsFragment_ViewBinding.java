/*
 * Fills a BatteryTipsFragment's three view fields and two string-array fields from a root view,
 * and clears the view fields again in unbind. The constructor does every lookup at once, and
 * unbind may run only once per instance.
 */
package com.welnolio.tgvt.fxqr.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnolio.tgvt.fxqr.R;

public class BatteryTipsFragment_ViewBinding implements Unbinder {
    public BatteryTipsFragment target;

    @UiThread
    public BatteryTipsFragment_ViewBinding(BatteryTipsFragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is of another class,
        // and the quoted text names the field in that error.
        target.ivTipIcon = Utils.findRequiredViewAsType(source, R.id.ivTipIcon, "field 'ivTipIcon'", ImageView.class);
        target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
        target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.tipTitle = res.getStringArray(R.array.battery_tip_title);
        target.tipNotice = res.getStringArray(R.array.battery_tip_notice);
    }

    @CallSuper
    @Override
    public void unbind() {
        BatteryTipsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are dropped; the two string arrays stay in place.
        target.ivTipIcon = null;
        target.tvTipTitle = null;
        target.tvTipContent = null;
    }
}
