package com.welnolio.tgvt.fxqr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.power.AdManager;
import app.power.PowerModeManager;

/**
 * Launcher screen: refreshes the remote params, shows the splash ad and moves on to MainActivity
 * when the ad side says skipNextPager.
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.flSplash)
    public FrameLayout flSplash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        PowerModeManager.checkUpdate(isUpdated -> {
        });
        AdManager.showSplashAd(this, flSplash, true, () -> {
            if (isFinishing()) return;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });
    }
}
