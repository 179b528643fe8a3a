/*
 * Fills SecondFragment's six view fields from a root view and sets them to null in unbind. The
 * constructor throws if any of the six ids is missing or the view has the wrong type, and unbind
 * throws if it runs twice.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnolio.tgvt.fxqr.R;

public class SecondFragment_ViewBinding implements Unbinder {
    public SecondFragment target;

    @UiThread
    public SecondFragment_ViewBinding(SecondFragment target, View source) {
        this.target = target;

        // ivTc gets no field here; the fragment uses it only as an id in setClickListeners.
        target.ivScreeen = Utils.findRequiredViewAsType(source, R.id.ivScreeen, "field 'ivScreeen'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
        target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecondFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call stops at the check above rather than clearing the
        // fields again.
        this.target = null;

        target.ivScreeen = null;
        target.tvDate = null;
        target.tvToday = null;
        target.tvLast = null;
        target.tvNext = null;
        target.tvCopy = null;
    }
}
