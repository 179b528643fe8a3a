/*
 * Connects PowerModeActivity to its layout. The constructor looks up each required view in source
 * and stores it in the activity's fields. It also attaches a debouncing click listener that
 * forwards to onClick to each of the six clickable views, and loads the sleep_time array. unbind
 * reverses this and may run only once; the clickable views are kept in fields here so unbind can
 * detach their listeners.
 */
package com.welnolio.tgvt.fxqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PowerModeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this also marks the binding as cleared so a second unbind is rejected.
   */
  public PowerModeActivity target;

  public View smartModeView;

  public View longModeView;

  public View sleepModeView;

  public View sleepTimeView;

  public View createModeView;

  public View pageBackView;

  /**
   * Must run on the UI thread after the content view exists, since it reads every view from
   * source.
   */
  @UiThread
  public PowerModeActivity_ViewBinding(final PowerModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.ivSmartMode = Utils.findRequiredViewAsType(source, R.id.ivSmartMode, "field 'ivSmartMode'", ImageView.class);
    target.ivSleepMode = Utils.findRequiredViewAsType(source, R.id.ivSleepMode, "field 'ivSleepMode'", ImageView.class);
    target.ivLongMode = Utils.findRequiredViewAsType(source, R.id.ivLongMode, "field 'ivLongMode'", ImageView.class);
    target.ivCreateMode = Utils.findRequiredViewAsType(source, R.id.ivCreateMode, "field 'ivCreateMode'", ImageView.class);
    target.tvBrightnessPercent = Utils.findRequiredViewAsType(source, R.id.tvBrightnessPercent, "field 'tvBrightnessPercent'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    target.bluetoothSwitch = Utils.findRequiredViewAsType(source, R.id.bluetoothSwitch, "field 'bluetoothSwitch'", Switch.class);
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", Switch.class);
    target.touchSwitch = Utils.findRequiredViewAsType(source, R.id.touchSwitch, "field 'touchSwitch'", Switch.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrateSwitch, "field 'vibrateSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lnSmartMode, "method 'onClick'");
    smartModeView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLongMode, "method 'onClick'");
    longModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSleepMode, "method 'onClick'");
    sleepModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flSleepTime, "method 'onClick'");
    sleepTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCreateMode, "method 'onClick'");
    createModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Fills the field marked with BindArray straight from resources; the activity indexes it by
    // the position SleepTimeAdapter reports.
    target.sleepTime = source.getContext().getResources().getStringArray(R.array.sleep_time);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerModeActivity target = this.target;
    // Throws rather than doing nothing, so calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity holds no views once unbound; activity code touching
    // them afterwards would hit null.
    target.ivSmartMode = null;
    target.ivSleepMode = null;
    target.ivLongMode = null;
    target.ivCreateMode = null;
    target.tvBrightnessPercent = null;
    target.seekBar = null;
    target.tvSleepTime = null;
    target.bluetoothSwitch = null;
    target.voiceSwitch = null;
    target.touchSwitch = null;
    target.vibrateSwitch = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    smartModeView.setOnClickListener(null);
    smartModeView = null;
    longModeView.setOnClickListener(null);
    longModeView = null;
    sleepModeView.setOnClickListener(null);
    sleepModeView = null;
    sleepTimeView.setOnClickListener(null);
    sleepTimeView = null;
    createModeView.setOnClickListener(null);
    createModeView = null;
    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }
}
