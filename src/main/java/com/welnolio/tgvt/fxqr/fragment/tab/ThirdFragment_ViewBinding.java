/*
 * Injects the calendar view of a ThirdFragment from source, failing with an exception if the
 * layout lacks pcv_calendar or holds a view of another type there, and clears that field again on
 * unbind.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bafenyi.perpetual_calendar.ui.PerpetualCalendarView;
import com.welnolio.tgvt.fxqr.R;

public class ThirdFragment_ViewBinding implements Unbinder {
  public ThirdFragment target;

  @UiThread
  public ThirdFragment_ViewBinding(ThirdFragment target, View source) {
    this.target = target;

    target.pcv_calendar = Utils.findRequiredViewAsType(source, R.id.pcv_calendar, "field 'pcv_calendar'", PerpetualCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdFragment target = this.target;
    // The second unbind call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pcv_calendar = null;
  }
}
