/*
 * Shows and changes the current power mode. init binds NotificationService, subscribes to
 * EventBus, highlights the icon for the saved "powerMode" number and fills the custom-mode
 * controls from the "createMode" JSON. Tapping a mode row highlights its icon and opens
 * PowerSuccessActivity with that mode number. Once the service has connected, the same tap also
 * calls updateMode with that number; only the custom row first writes the controls back as JSON.
 * UpdateModeEvent posts from elsewhere move the highlight the same way. The sleep-time picker only
 * records an index until the custom mode is saved.
 */
package com.welnolio.tgvt.fxqr;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welnolio.tgvt.fxqr.adapter.SleepTimeAdapter;
import com.welnolio.tgvt.fxqr.bean.PowerMode;
import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.welnolio.tgvt.fxqr.service.NotificationService;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.SPUtils;
import app.power.TimeFormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Lets the user pick a power mode. Mode numbers are shared by the "powerMode" preference,
 * UpdateModeEvent and NotificationService.updateMode: 1 custom ("createMode"), 2 smart, 3 long,
 * 4 sleep.
 */
public class PowerModeActivity extends BaseActivity implements SleepTimeAdapter.OnSleepTimeSelectListener, ServiceConnection {

    @BindView(R.id.ivSmartMode)
    public ImageView ivSmartMode;
    @BindView(R.id.ivSleepMode)
    public ImageView ivSleepMode;
    @BindView(R.id.ivLongMode)
    public ImageView ivLongMode;
    @BindView(R.id.ivCreateMode)
    public ImageView ivCreateMode;
    @BindView(R.id.tvBrightnessPercent)
    public TextView tvBrightnessPercent;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tvSleepTime)
    public TextView tvSleepTime;
    @BindView(R.id.bluetoothSwitch)
    public Switch bluetoothSwitch;
    @BindView(R.id.voiceSwitch)
    public Switch voiceSwitch;
    @BindView(R.id.touchSwitch)
    public Switch touchSwitch;
    @BindView(R.id.vibrateSwitch)
    public Switch vibrateSwitch;
    @BindArray(R.array.sleep_time)
    public String[] sleepTime;
    public AnyLayer sleepTimeDialog;
    /**
     * Index into sleepTime chosen in this screen; -1 means none was picked, so saving keeps the
     * stored or default sleep time.
     */
    public int selectedSleepTime = -1;
    /**
     * Fallback sleep time used when nothing is saved and no index was picked; getSleepTimeMillis
     * also overwrites it as a side effect.
     */
    public int sleepTimeMillis = 30000;
    /**
     * Null until onServiceConnected runs, so every updateMode call checks it first; a mode picked
     * before the bind completes only changes the icons and opens the success page.
     */
    public NotificationService notificationService;

    public SPUtils preferences;

    /**
     * Called by SleepTimeAdapter with an index that must lie inside sleepTime. The choice is only
     * shown here and is persisted later by saveCreateMode when the custom row is tapped.
     */
    @Override
    public void onSleepTimeSelected(int i) {
        selectedSleepTime = i;
        tvSleepTime.setText(sleepTime[i]);
        if (sleepTimeDialog.isShow()) sleepTimeDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_mode;
    }

    @Override
    public void init(Bundle bundle) {
        bindService(new Intent(this, NotificationService.class), this, BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        preferences = SPUtils.getInstance();
        // A missing preference reads as 0, which matches no case, so no icon is set to selected
        // and the layout's own images stay.
        int mode = preferences.getInt("powerMode", 0);
        switch (mode) {
            case 1:
                resetModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 2:
                resetModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 3:
                resetModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 4:
                resetModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                break;
        }
        // Runs after the icon switch, so the custom controls reflect the stored JSON whichever
        // mode is active.
        loadCreateMode();
    }

    @OnClick({R.id.lnSmartMode, R.id.lnSleepMode, R.id.lnLongMode, R.id.flSleepTime, R.id.flCreateMode, R.id.ivPageBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnSmartMode:
                resetModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                openSuccessPage(2);
                if (notificationService != null) notificationService.updateMode(2);
                break;
            case R.id.lnSleepMode:
                resetModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                openSuccessPage(4);
                if (notificationService != null) notificationService.updateMode(4);
                break;
            case R.id.lnLongMode:
                resetModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                openSuccessPage(3);
                if (notificationService != null) notificationService.updateMode(3);
                break;
            case R.id.flSleepTime:
                showSleepTimeDialog();
                break;
            // saveCreateMode runs before updateMode(1), so by the time the service is told,
            // "createMode" and "powerMode" already hold the new values; no other branch here
            // writes preferences.
            case R.id.flCreateMode:
                resetModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                saveCreateMode();
                openSuccessPage(1);
                if (notificationService != null) notificationService.updateMode(1);
                break;
            case R.id.ivPageBack:
                finish();
                break;
        }
    }

    /**
     * Callers always run this before setting their own icon, so exactly one icon ends up marked.
     */
    public final void resetModeIcons() {
        ivSmartMode.setImageResource(R.mipmap.ic_select_n);
        ivLongMode.setImageResource(R.mipmap.ic_select_n);
        ivSleepMode.setImageResource(R.mipmap.ic_select_n);
        ivCreateMode.setImageResource(R.mipmap.ic_select_n);
    }

    public final void openSuccessPage(int mode) {
        // Skips launching when PowerSuccessActivity is already on top, so repeated taps do not
        // stack copies.
        if (ActivityUtils.getTopActivity() instanceof PowerSuccessActivity) return;
        Intent intent = new Intent(PowerModeActivity.this, PowerSuccessActivity.class);
        intent.putExtra("currentMode", mode);
        startActivityForResult(intent, 1);
    }

    /**
     * Delivered on the main thread because it touches views; states outside 1 to 4 leave the icons
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateModeEvent message) {
        switch (message.getState()) {
            case 1:
                resetModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 2:
                resetModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 3:
                resetModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 4:
                resetModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                break;
        }
    }

    public final void showSleepTimeDialog() {
        // A dialog already showing is left as is; otherwise a new layer is built each time, with a
        // fresh adapter over sleepTime that reports picks back through onSleepTimeSelected.
        if (sleepTimeDialog != null && sleepTimeDialog.isShow()) { // 睡眠时长弹出框
            return;
        }
        sleepTimeDialog = AnyLayer.with(this).contentView(R.layout.dialog_sleep_time)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    ((RecyclerView) layer.getView(R.id.rvContent)).setAdapter(new SleepTimeAdapter(sleepTime, PowerModeActivity.this));
                });
        sleepTimeDialog.show();
    }

    public final void saveCreateMode() {
        String value = preferences.getString("createMode", "");
        PowerMode mode;
        // First save: a new PowerMode gets the picked time, or 30000 ms from sleepTimeMillis when
        // nothing was picked.
        if (TextUtils.isEmpty(value)) {
            mode = new PowerMode();
            mode.dormant = selectedSleepTime >= 0 ? getSleepTimeMillis() : this.sleepTimeMillis;
        } else {
            mode = new Gson().fromJson(value, PowerMode.class);
            // Existing JSON keeps its stored dormant value unless a time was picked in this
            // screen.
            mode.dormant = selectedSleepTime >= 0 ? getSleepTimeMillis() : mode.dormant;
        }
        mode.touchVibrate = vibrateSwitch.isChecked() ? 1 : 0;
        mode.touchVoice = touchSwitch.isChecked() ? 1 : 0;
        Log.i("updateCreatePowerMode", "updateCreatePowerMode: " + mode.dormant);
        mode.isRingerNormal = voiceSwitch.isChecked();
        mode.bluetoothOpen = bluetoothSwitch.isChecked();
        // devices reporting brightness above 255 use a 0-4000 scale
        int max = 255;
        // The scale is judged from the current system brightness, not the stored one. Example:
        // progress 50 with a reading above 255 stores 4000 * 0.5 = 2000; with a reading of 200 it
        // stores (int) 127.5 = 127.
        if (BrightnessUtils.getBrightness() > 255) max = 4000;
        mode.brightness = (int) (max * (seekBar.getProgress() / 100f));
        // Both keys are written together: the JSON for the custom mode and 1 as the active mode.
        preferences.put("createMode", new Gson().toJson(mode));
        preferences.put("powerMode", 1);
    }

    /**
     * Maps the sleepTime index to milliseconds; for example, index 3 gives 120000. An index
     * outside 0 to 6 leaves sleepTimeMillis unchanged and returns it. The mapping relies on the
     * sleep_time array listing its durations in this order.
     */
    public final int getSleepTimeMillis() {
        switch (selectedSleepTime) {
            case 0:
                sleepTimeMillis = 15000;
                break;
            case 1:
                sleepTimeMillis = 30000;
                break;
            case 2:
                sleepTimeMillis = 60000;
                break;
            case 3:
                sleepTimeMillis = 120000;
                break;
            case 4:
                sleepTimeMillis = 300000;
                break;
            case 5:
                sleepTimeMillis = 600000;
                break;
            case 6:
                sleepTimeMillis = 1800000;
                break;
        }
        return sleepTimeMillis;
    }

    public final void loadCreateMode() {
        String value = preferences.getString("createMode", "");
        // Nothing saved yet: the controls show a new PowerMode's defaults.
        if (TextUtils.isEmpty(value)) value = "{}";
        // Fields absent from the JSON keep PowerMode's defaults, so brightness, dormant and the
        // flags may be zero or false.
        PowerMode mode = new Gson().fromJson(value, PowerMode.class);
        int brightness = mode.brightness;
        touchSwitch.setChecked(mode.touchVoice == 1);
        vibrateSwitch.setChecked(mode.touchVibrate == 1);
        bluetoothSwitch.setChecked(mode.bluetoothOpen);
        voiceSwitch.setChecked(mode.isRingerNormal);
        // Reverses saveCreateMode's scaling: a stored 2000 uses the 4000 scale, and 2000 / 4000 *
        // 100 gives 50; a stored 127 uses 255 and gives 49. Anything above 100 is clamped on the
        // next line.
        int percent = (int) (brightness / (brightness > 255 ? 4000f : 255f) * 100);
        if (percent > 100) percent = 100;
        Log.i("fawefafege", "getCreateModeValue: " + mode.dormant);
        tvBrightnessPercent.setText(String.format("%s%%", percent));
        seekBar.setProgress(percent);
        // TimeFormatUtils turns the stored milliseconds into the label; a picked index later
        // replaces it with the sleepTime text.
        tvSleepTime.setText(TimeFormatUtils.formatSleepTime(this, mode.dormant));
        // The listener only updates the percent label; the seek bar's position is read again only
        // when saveCreateMode runs.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBrightnessPercent.setText(String.format("%s%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindService and register in init; without both calls the connection stays
        // bound and events keep arriving at a destroyed activity.
        unbindService(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only when the service hands back its LocalBinder, as in a bind within the
        // same process.
        NotificationService.LocalBinder binder = (NotificationService.LocalBinder) iBinder;
        notificationService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
