package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's five tab labels, which are both fields and click targets. The constructor
 * sets each field, then gives every label a debouncing listener that passes the tapped view to
 * onClick(View). The same views are kept in tabViews so unbind can remove the listeners after it
 * has nulled the fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Kept apart from target's fields because unbind nulls those fields before it removes the
     * listeners.
     */
    public View[] tabViews;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The description names both the field and the method, so a missing or wrongly typed view
        // fails with both in the message.
        target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tvTabHome, "field 'tvTabHome' and method 'onClick'", TextView.class);
        target.tvTabSecond = Utils.findRequiredViewAsType(source, R.id.tvTabSecond, "field 'tvTabSecond' and method 'onClick'", TextView.class);
        target.tvTabThird = Utils.findRequiredViewAsType(source, R.id.tvTabThird, "field 'tvTabThird' and method 'onClick'", TextView.class);
        target.tvTabFour = Utils.findRequiredViewAsType(source, R.id.tvTabFour, "field 'tvTabFour' and method 'onClick'", TextView.class);
        target.tvTabSetting = Utils.findRequiredViewAsType(source, R.id.tvTabSetting, "field 'tvTabSetting' and method 'onClick'", TextView.class);
        // Each listener passes the tapped view itself, and onClick picks the tab by id.
        tabViews = new View[]{target.tvTabHome, target.tvTabSecond, target.tvTabThird, target.tvTabFour, target.tvTabSetting};
        for (View view : tabViews) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Any later unbind throws at the check above.
        this.target = null;

        target.tvTabHome = null;
        target.tvTabSecond = null;
        target.tvTabThird = null;
        target.tvTabFour = null;
        target.tvTabSetting = null;

        // Every saved view is walked so that none keeps a listener that holds target.
        for (View view : tabViews) {
            view.setOnClickListener(null);
        }
        tabViews = null;
    }
}
