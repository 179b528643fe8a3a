package com.welnolio.tgvt.fxqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen: sets the layout, binds the views with ButterKnife and then calls init.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    public static final int REQUEST_WRITE_SETTINGS = 1001;
    /**
     * Flag stored as true when the user comes back without the write-settings grant.
     */
    public String refuseFlagKey;
    public Runnable writeSettingsCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (isFullScreen()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        getSwipeBackLayout().setEnableGesture(isSwipeEnabled());
        init(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void init(@Nullable Bundle savedInstanceState);

    public boolean isFullScreen() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Hook for screens that follow ACTION_BATTERY_CHANGED; each one registers when it needs to.
     */
    public void registerBatteryReceiver() {
    }

    /**
     * Opens the system's write-settings screen for this app. On return the callback runs when the
     * grant is held; otherwise flagKey is stored as true.
     */
    public void requestWriteSettings(String flagKey, Runnable callback) {
        refuseFlagKey = flagKey;
        writeSettingsCallback = callback;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_WRITE_SETTINGS || writeSettingsCallback == null) return;
        if (Settings.System.canWrite(this)) {
            writeSettingsCallback.run();
        } else {
            SPUtils.getInstance().put(refuseFlagKey, true);
        }
    }

    public void showBannerAd(FrameLayout container) {
        BFYAdMethod.showBannerAd(this, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""));
    }
}
