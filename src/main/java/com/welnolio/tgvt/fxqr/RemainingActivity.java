/*
 * Shows live battery state. A receiver for ACTION_BATTERY_CHANGED passes each battery intent to
 * updateBatteryInfo. That method redraws the percentage, its colour, a progress arc with a
 * matching disc rotation, and either an estimated remaining use time or an estimated time to full
 * charge. The last intent is stored so an UpdateModeEvent can trigger a redraw without waiting for
 * a broadcast. init binds NotificationService, subscribes to the EventBus and registers the
 * receiver; onDestroy releases all three.
 */
package com.welnolio.tgvt.fxqr;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.welnolio.tgvt.fxqr.service.NotificationService;
import com.welnolio.tgvt.fxqr.view.CircleProgress;

import com.blankj.utilcode.util.SPUtils;

import app.power.BatteryUtils;
import app.power.SystemSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RemainingActivity extends BaseActivity implements ServiceConnection {

    /**
     * Created in registerBatteryReceiver. onDestroy unregisters it only if it was set.
     */
    public BatteryReceiver batteryReceiver;
    public NotificationService notificationService;
    /**
     * Set by startRotation while charging and cancelled once the battery is seen discharging.
     */
    public RotateAnimation rotateAnimation;
    /**
     * False until the first update animates the arc. Later updates jump straight to the new angle,
     * and onStop resets the flag so the next update calls animateTo again.
     */
    public boolean hasStarted;
    @BindView(R.id.circleProgress)
    public CircleProgress circleProgress;
    @BindView(R.id.ivBgDisc)
    public ImageView ivBgDisc;
    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvPercentUnit)
    public TextView tvPercentUnit;
    @BindView(R.id.tvUseTime)
    public TextView tvUseTime;

    /**
     * Last battery intent received. It is null until the first broadcast, in which case an
     * UpdateModeEvent redraws nothing.
     */
    public Intent currentIntent;

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = new Intent(this, NotificationService.class);
        // BIND_AUTO_CREATE creates the service if needed. This activity itself receives the
        // connection callbacks, and onDestroy unbinds it.
        bindService(intent, this, BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        registerBatteryReceiver();
    }

    @Override
    public void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state normally
        // arrives right after registering, without waiting for a change.
        registerReceiver(batteryReceiver, intentFilter);
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(this);
        EventBus.getDefault().unregister(this);
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentIntent = intent;
            updateBatteryInfo(intent);
        }
    }

    public final void updateBatteryInfo(Intent intent) {
        // Returns without any change for a null intent or one without an action. Any action other
        // than ACTION_BATTERY_CHANGED is ignored.
        if (intent == null)
            return;
        final String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // -1 when the extra is missing. That value matches no case in the status switch below,
            // so the time text, disc image and arc visibility keep their previous state.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // 当前电量
            int currentPower = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 总电量
            int totalPower = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Integer math: level 115 on a scale of 200 gives 11500 / 200 = 57.
            int percent = currentPower * 100 / totalPower;
            tvBatteryPercent.setText(String.valueOf(percent));

            // Fraction of the arc's full sweep: 57 percent of a total angle of 270 gives 0.57 *
            // 270 = 153.9.
            float angle = (float) percent / 100 * circleProgress.getTotalAngle();
            if (hasStarted) {
                circleProgress.setChange(angle);
            } else {
                circleProgress.animateTo(angle);
                hasStarted = true;
            }
            // The background disc is turned to the same angle as the end of the arc.
            ivBgDisc.setRotation(angle);

            // 0 to 30 uses one colour, 31 to 70 a second, and every other value, including
            // anything above 70, a third. The number and its unit always change colour together.
            if (percent >= 0 && percent <= 30) {
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.tv_FF3958));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.tv_FF3958));
            } else if (percent > 30 && percent <= 70) {
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.tv_FEC507));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.tv_FEC507));
            } else {
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.bg_0965FF));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.bg_0965FF));
            }
            // Worked example for the use time: with capacity 3000, level 50 of 100, screen.on 100,
            // screen.full 300 and brightness 255, the expression is 3000 * 0.5 / (100 + 300 / 3.0
            // * 1.0) = 1500 / 200 = 7.5. Only screen.full is weighted by brightness, and
            // brightness is capped at 255.
            double capacity = BatteryUtils.getBatteryCapacity(this);
            // Estimated remaining use time in hours, scaled by screen brightness
            double useTime = capacity * ((float) currentPower/ totalPower) / (BatteryUtils.getPowerProfileValue(this, "screen.on") + BatteryUtils.getPowerProfileValue(this, "screen.full") / 3.0
                    * ((float) Math.min(SystemSettings.getScreenBrightness(this), 255) / 255F));
            // Minute part of useTime: 7.5 * 60 = 450, and 450 % 60 = 30, so the screen shows 7
            // hours 30 minutes.
            double minute = useTime * 60 % 60;
            switch (status) {
                // CHARGING and FULL share one branch, which shows the time to full and spins the
                // disc. UNKNOWN shares the discharging branch below.
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    double chargeHour, chargeMin;
                    switch (plugged) {
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            // Minutes to full are capacity / 1500 * 60 / 100 * (100 - percent).
                            // Capacity 3000 at 40 percent gives 2 * 60 / 100 * 60 = 72, so
                            // chargeMin is 72 % 60 = 12 and chargeHour is 72 / 60 = 1.2. USB
                            // divides by 500 instead of 1500, and wireless also uses 1500.
                            chargeMin = (BatteryUtils.getBatteryCapacity(this)/ 1500.0 * 60 / 100.0 * (100 - percent)) % 60;
                            chargeHour = (BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60 / 100.0 * (100 - percent)) / 60;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            chargeMin = (BatteryUtils.getBatteryCapacity(this) / 500.0 * 60 / 100.0 * (100 - percent)) % 60;
                            chargeHour = (BatteryUtils.getBatteryCapacity(this) / 500.0 * 60 / 100.0 * (100 - percent)) / 60;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                            chargeMin = (BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60 / 100.0 * (100 - percent)) % 60;
                            chargeHour = (BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60 / 100.0 * (100 - percent)) / 60;
                            break;
                        default:
                            // An unknown plug type gives zero for both values, which the check
                            // below shows as charging full. 100 percent on any plug type gives the
                            // same result.
                            chargeHour = 0;
                            chargeMin = 0;
                    }
                    // Under one hour only minutes are shown, and zero or fewer minutes shows the
                    // full message. Otherwise both parts are truncated to ints, so 1.2 hours and
                    // 12 minutes read as 1 and 12.
                    if (chargeHour < 1) {
                        if (chargeMin <= 0)
                            tvUseTime.setText(R.string.charging_full);
                        else
                            tvUseTime.setText(String.format(getString(R.string.charging_time_minute), String.valueOf((int) (chargeMin))));
                    } else {
                        tvUseTime.setText(String.format(getString(R.string.charging_time_hour_minute), String.valueOf((int) (chargeHour)), String.valueOf((int) (chargeMin))));
                    }
                    ivBgDisc.setRotation(angle);
                    ivBgDisc.setImageResource(R.mipmap.ic_bg_disc_charging);
                    // A new rotation starts on every charging broadcast, and the arc is hidden
                    // while the disc spins.
                    startRotation();
                    circleProgress.setVisibility(View.INVISIBLE);
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // Below one hour only the minute part is shown: 0.75 hours gives 45 minutes.
                    if (useTime < 1) {
                        tvUseTime.setText(String.format(getString(R.string.use_time_minute), String.valueOf((int) minute)));
                    } else {
                        tvUseTime.setText(String.format(getString(R.string.use_time_hour_minute), String.valueOf((int) (useTime)), String.valueOf((int) (minute))));
                    }

                    ivBgDisc.setImageResource(R.mipmap.ic_bg_disc);

                    circleProgress.setVisibility(View.VISIBLE);
                    ivBgDisc.setRotation(angle);
                    // Stops the charging spin if one was started, leaving the disc at the arc
                    // angle.
                    if (rotateAnimation != null)
                        rotateAnimation.cancel();
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_remaining;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateModeEvent message) {
        // Runs on the main thread and redraws from the last stored battery intent rather than
        // waiting for the next broadcast.
        updateBatteryInfo(currentIntent);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the binder is a NotificationService.LocalBinder.
        notificationService = ((NotificationService.LocalBinder) service).getService();
        // Notifications start only when the stored openBar preference is true; it defaults to
        // false.
        boolean openBar = SPUtils.getInstance().getBoolean("openBar", false);
        if (openBar) {
            if (notificationService != null)
                notificationService.startNotifications();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared when the connection is lost, so the null check in onServiceConnected stays
        // meaningful on reconnect.
        notificationService = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next update after the activity returns will call animateTo instead of setChange.
        hasStarted = false;
    }

    public final void startRotation() {
        // Makes a full turn about the view centre every 8000 ms at constant speed, repeating until
        // cancelled.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setDuration(8000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        ivBgDisc.startAnimation(rotateAnimation);
    }
}
