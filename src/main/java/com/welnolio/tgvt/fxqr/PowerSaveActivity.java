/*
 * Applies a fixed set of power-saving system settings behind an animated progress ring, then shows
 * the result panel. A background thread counts from 0 to 100 in steps of 0.25 every 20 ms and
 * posts each value to the UI thread. There, six exact values each apply one setting, and 99
 * switches panels, starts a battery receiver and stores 3 as "powerMode". If the activity stops
 * before 99, onStop applies all six settings at once and sets stopRequested so the thread exits.
 * The receiver estimates remaining screen-on minutes and shows the gain over the "timeValue"
 * extra.
 */
package com.welnolio.tgvt.fxqr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import app.power.SystemSettings;
import app.power.BatteryUtils;

import org.greenrobot.eventbus.EventBus;

public class PowerSaveActivity extends BaseActivity {

    @BindView(R.id.clAdjust)
    public ConstraintLayout clAdjust;
    @BindView(R.id.clResult)
    public LinearLayout clResult;
    @BindView(R.id.tvAdjustTip)
    public TextView tvAdjustTip;
    @BindView(R.id.ivPowerMode)
    public ImageView ivPowerMode;
    @BindView(R.id.progressView)
    public ColorfulRingProgressView progressView;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.tvIncreaseTime)
    public TextView tvIncreaseTime;

    public RotateAnimation iconAnimation;
    public BatteryReceiver batteryReceiver;
    /**
     * Estimated screen minutes passed in as the "timeValue" extra, 0 when absent; the receiver
     * subtracts it from its own estimate.
     */
    public long startTime;
    /**
     * False until the first battery broadcast has been handled; that first one only sets it and
     * shows nothing.
     */
    public boolean batteryReceived;
    /**
     * Set on the UI thread by onStop and polled by the worker after each step to end its loop.
     */
    public boolean stopRequested;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_save;
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        startTime = getIntent().getLongExtra("timeValue", 0);
        startIconAnimation();
        startProgress();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the adjust panel is visible, that is, until completion or onStop
        // has swapped the panels.
        if (clAdjust.getVisibility() == View.VISIBLE) return;
        EventBus.getDefault().post(new UpdateModeEvent(3));
        super.onBackPressed();
    }

    @OnClick({R.id.tvDetailInfo, R.id.tvSeeNow, R.id.tvCheckNow, R.id.ivPageBack})
    public void onClick(View view) {
        // Posted for every click, even when the branch then returns because its target screen is
        // already on top.
        EventBus.getDefault().post(new UpdateModeEvent(3));
        switch (view.getId()) {
            case R.id.tvDetailInfo:
                if (ActivityUtils.getTopActivity() instanceof InformationActivity) return;
                startActivity(new Intent(PowerSaveActivity.this, InformationActivity.class));
                finish();
                break;
            case R.id.tvSeeNow:
                if (ActivityUtils.getTopActivity() instanceof ChargingRecordActivity)
                    return;
                startActivity(new Intent(PowerSaveActivity.this, ChargingRecordActivity.class));
                finish();
                break;
            case R.id.tvCheckNow:
                if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity)
                    return;
                startActivity(new Intent(PowerSaveActivity.this, BatteryHealthActivity.class));
                finish();
                break;
            case R.id.ivPageBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Below 99 the run has not completed, so every setting is applied at once. The result
        // panel then appears without a battery receiver, so no time gain is shown.
        if (progressView.getPercent() < 99) {
            // The worker stops here, so it neither re-runs the steps nor completes later.
            stopRequested = true;
            adjustBrightness();
            setScreenTimeout();
            disableAutoRotate();
            disableTouchSound();
            disableVibration();
            SystemSettings.disableBluetooth();
            progressView.setPercent(0);
            SPUtils.getInstance().put("powerMode", 3);
            clAdjust.setVisibility(View.GONE);
            clResult.setVisibility(View.VISIBLE);
            iconAnimation.cancel();
            tvIncreaseTime.setVisibility(View.GONE);
        }
    }

    public final void adjustBrightness() {
        // A reading above 255 is treated as the larger scale; 1200 of 4000 and 76 of 255 are both
        // about 30%. Manual mode keeps automatic brightness from overriding the value.
        if (SystemSettings.getScreenBrightness(this) > 255) {
            SystemSettings.setScreenBrightness(this, 1200);
        } else {
            SystemSettings.setScreenBrightness(this, 76);
        }
        SystemSettings.setScreenBrightnessMode(this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public final void disableAutoRotate() {
        SystemSettings.setAccelerometerRotation(this, 0);
    }

    public final void setScreenTimeout() {
        SystemSettings.setScreenOffTimeout(this, 15);
    }

    public final void disableVibration() {
        SystemSettings.setHapticFeedback(this, 0);
    }

    public final void disableTouchSound() {
        SystemSettings.setSoundEffects(this, 0);
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action is ignored, and only ACTION_BATTERY_CHANGED is handled.
            if (action == null) return;
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int value = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);
                // Remaining charge from the full capacity scaled by level over scale, e.g. 4000 *
                // (50 / 100) = 2000.
                float capacity = (float) (BatteryUtils.getBatteryCapacity(context) * (value / (float) scale));
                // estimated screen-on hours left at the current brightness
                double hour = capacity / (BatteryUtils.getPowerProfileValue(context, "screen.on") + BatteryUtils.getPowerProfileValue(context, "screen.full") / 3.0 * (SystemSettings.getScreenBrightness(PowerSaveActivity.this) / 255f));
                // Example: hour 5.5 gives minute 30 and a total of 330 minutes; with startTime
                // 300, time is 30.
                double minute = hour * 60 % 60;
                long time = ((int) hour * 60 + (int) minute) - startTime;
                Log.i("fjiwaejfoiwae", "hour: " + hour + "   minute: " + minute + "    oldTime: " + startTime + "   time: " + time);
                if (batteryReceived) {
                    // No gain hides the label. Under an hour uses increase_time, whole hours use
                    // increase_time_2, and anything else uses increase_time_1 with hours and
                    // minutes, e.g. 90 becomes 1 and 30.
                    if (time <= 0) {
                        tvIncreaseTime.setVisibility(View.GONE);
                    } else {
                        tvIncreaseTime.setVisibility(View.VISIBLE);
                        if (time < 60) {
                            tvIncreaseTime.setText(String.format(getString(R.string.increase_time), String.valueOf(time)));
                        } else {
                            if (time % 60 == 0) {
                                tvIncreaseTime.setText(String.format(getString(R.string.increase_time_2), String.valueOf(time / 60)));
                            } else {
                                tvIncreaseTime.setText(String.format(getString(R.string.increase_time_1), String.valueOf(time / 60), String.valueOf(time % 60)));
                            }
                        }
                    }
                }
                batteryReceived = true;
            }
        }
    }

    public final void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered only at completion, and unregistered in onDestroy when present.
        registerReceiver(batteryReceiver, batteryFilter);
    }

    public final void startProgress() {
        showBannerAd(flBannerAd);
        // Posts values 0 through 100, 401 in all; the exact comparisons on the UI side hold
        // because multiples of 0.25 are exact in float. At 20 ms per step, 99 arrives after about
        // 8 s.
        new Thread(() -> {
            float value = 0;
            while (true) {
                try {
                    // An interrupt is only logged, and the loop goes on.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the lambda cannot capture the changing value.
                final float value2 = value;
                runOnUiThread(() -> {
                    progressView.setPercent(value2);
                    // Completion counts from 99, not 100, and runs once.
                    if (value2 == 99) {
                        EventBus.getDefault().post(new UpdateModeEvent(3));
                        clAdjust.setVisibility(View.GONE);
                        clResult.setVisibility(View.VISIBLE);
                        iconAnimation.cancel();
                        registerBatteryReceiver();
                        SPUtils.getInstance().put("powerMode", 3);
                    }
                    // Thresholds 0, 16, 34, 52, 70 and 85 each change one setting and its tip
                    // text; other values only move the ring.
                    if (value2 == 0) {
                        tvAdjustTip.setText(R.string.adjust_brightness);
                        adjustBrightness();
                    } else if (value2 == 16) {
                        tvAdjustTip.setText(R.string.adjust_extinction);
                        setScreenTimeout();
                    } else if (value2 == 34) {
                        tvAdjustTip.setText(R.string.adjust_orientation);
                        disableAutoRotate();
                    } else if (value2 == 52) {
                        tvAdjustTip.setText(R.string.adjust_system_touch);
                        disableTouchSound();
                    } else if (value2 == 70) {
                        tvAdjustTip.setText(R.string.adjust_system_vibration);
                        disableVibration();
                    } else if (value2 == 85) {
                        tvAdjustTip.setText(R.string.adjust_bluetooth);
                        SystemSettings.disableBluetooth();
                    }
                });
                value += 0.25;
                // Ends after posting 100, or at the first check after onStop has set the flag.
                if (value > 100 || isStopRequested()) {
                    break;
                }

            }
        }).start();
    }

    public final void startIconAnimation() {
        // Spins the icon about its center once per 700 ms without end, until completion or onStop
        // cancels it.
        iconAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        iconAnimation.setDuration(700);
        iconAnimation.setInterpolator(new LinearInterpolator());
        iconAnimation.setRepeatCount(Animation.INFINITE);
        iconAnimation.setRepeatMode(Animation.RESTART);
        ivPowerMode.startAnimation(iconAnimation);
    }
}
