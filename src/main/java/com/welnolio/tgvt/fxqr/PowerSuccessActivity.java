/*
 * Confirms a chosen power mode. Shortly after the screen is set up, it reads the mode number from
 * the launching intent, applies the matching settings through PowerModeManager and shows a
 * localized "mode opened" line. It then posts the mode on the EventBus so subscribed screens can
 * refresh. Leaving the screen, by the back key or the tvKnow button, always goes to MainActivity
 * and closes this activity.
 */
package com.welnolio.tgvt.fxqr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;

import app.power.PowerModeManager;

import org.greenrobot.eventbus.EventBus;

public class PowerSuccessActivity extends BaseActivity {
    @BindView(R.id.tvMode)
    public TextView tvMode;
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        // The Handler is tied to the current looper, so showMode runs on the UI thread 300 ms
        // after init returns.
        new Handler().postDelayed(() -> {
            showMode();
        }, 300);
    }

    public final void goToMain() {
        Intent intent = new Intent(PowerSuccessActivity.this, MainActivity.class);
        // Starts MainActivity with FLAG_ACTIVITY_NEW_TASK and then finishes this activity, so it
        // is removed from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public final void showMode() {
        Intent intent = getIntent();
        // A missing extra yields 0. For 0 or any value outside 1 to 4, no mode is applied and
        // tvMode is left unchanged, but the event below is still posted with that value.
        int currentMode = intent.getIntExtra("currentMode", 0);
        switch (currentMode) {
            case 1:
                PowerModeManager.applyCustomMode(this);
                tvMode.setText(String.format("%s%s", getString(R.string.create_mode), getString(R.string.opened)));
                break;
            case 2:
                PowerModeManager.applyStandbyMode(this);
                tvMode.setText(String.format("%s%s", getString(R.string.smart_mode), getString(R.string.opened)));
                break;
            case 3:
                PowerModeManager.applyPowerSaveMode(this);
                tvMode.setText(String.format("%s%s", getString(R.string.long_mode), getString(R.string.opened)));
                break;
            case 4:
                PowerModeManager.applyUltraSaveMode(this);
                tvMode.setText(String.format("%s%s", getString(R.string.sleep_mode), getString(R.string.opened)));
                break;
            default:
                break;

        }
        EventBus.getDefault().post(new UpdateModeEvent(currentMode));
    }


    @Override
    public void onBackPressed() {
        // The back key takes the same exit as the button instead of the default finish.
        onClick();
    }

    @OnClick(R.id.tvKnow)
    public void onClick() {
        goToMain();
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_success;
    }
}
