package com.welnolio.tgvt.fxqr.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.welnolio.tgvt.fxqr.service.NotificationService;

import org.robolectric.Robolectric;

/**
 * Robolectric runs this in place of App ("Test" + the manifest's application class) and does the
 * host's part: every test starts as a fresh install (utilcodex keeps SPUtils in a static map
 * across tests), and bindService reaches the app's own NotificationService, as on a device.
 */
public class TestApp extends App {
    public NotificationService notificationService;

    @Override
    public void onCreate() {
        Utils.init(this);
        SPUtils.getInstance().clear(true);
        super.onCreate();
        notificationService = Robolectric.setupService(NotificationService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, NotificationService.class), notificationService.onBind(null));
    }
}
