/*
 * Fills HomeFragment's four view fields from a root view in the constructor and sets them back to
 * null in unbind, which throws on a second call. Each lookup fails with an error that names the
 * field if its id is missing or the view is of the wrong class.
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

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.ivScreeen = Utils.findRequiredViewAsType(source, R.id.ivScreeen, "field 'ivScreeen'", ImageView.class);
        target.tvEarlyAccess = Utils.findRequiredViewAsType(source, R.id.tvEarlyAccess, "field 'tvEarlyAccess'", TextView.class);
        target.ivBrush = Utils.findRequiredViewAsType(source, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call reaches the exception above.
        this.target = null;

        target.ivScreeen = null;
        target.tvEarlyAccess = null;
        target.ivBrush = null;
        target.tvTitle = null;
    }
}
