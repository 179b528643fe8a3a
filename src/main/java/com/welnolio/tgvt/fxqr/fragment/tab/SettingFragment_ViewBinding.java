/*
 * Connects a SettingFragment to its inflated views. The constructor looks up each required view in
 * source and stores barSwitch, viewTag and iv_screen on the fragment. It wires the switch to
 * onCheckChange and four clickable containers to the shared onClick. The views that carry
 * listeners are also kept in this object's fields, so unbind can detach those listeners and null
 * the fragment's fields; unbind may run only once per binding.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnolio.tgvt.fxqr.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  public View viewBarSwitch;

  public View viewFeedback;

  public View viewScore;

  public View viewInvited;

  public View viewUpdate;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error, so a layout missing barSwitch fails at binding time
    // rather than later with a null.
    view = Utils.findRequiredView(source, R.id.barSwitch, "field 'barSwitch' and method 'onCheckChange'");
    target.barSwitch = Utils.castView(view, R.id.barSwitch, "field 'barSwitch'", Switch.class);
    viewBarSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChange(buttonView, isChecked);
      }
    });
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flFeedback, "method 'onClick'");
    viewFeedback = view;
    // All four containers forward to the same target.onClick, which has to tell them apart by the
    // clicked view's id; the debouncing listener ignores a further click until the main thread has
    // handled the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flScore, "method 'onClick'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flInvited, "method 'onClick'");
    viewInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flUpdate, "method 'onClick'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of reaching the
    // listener views whose fields were set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barSwitch = null;
    target.viewTag = null;
    target.iv_screen = null;

    ((CompoundButton) viewBarSwitch).setOnCheckedChangeListener(null);
    viewBarSwitch = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewInvited.setOnClickListener(null);
    viewInvited = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
