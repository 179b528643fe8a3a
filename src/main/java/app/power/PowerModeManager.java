/*
 * Applies power modes by writing system settings through SystemSettings. Also holds helpers for
 * permissions, the status bar, battery current, remote params, ads and the VIP flag. Each apply
 * method first stores its mode number under powerMode (custom 1, standby 2, save 3, ultra 4). It
 * then sets manual brightness, brightness level, screen-off time, touch sounds, haptics, ringer
 * and Bluetooth. isFullAccess combines the VIP flag, the review and ad state and the saved lock
 * date, and AdManager uses it to skip ads.
 */
package app.power;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.google.gson.Gson;
import com.welnolio.tgvt.fxqr.bean.PowerMode;

import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 电池管理相关
 */
public class PowerModeManager {

    /**
     * 自定义模式
     */
    public static void applyCustomMode(Context context) {
        // powerMode is stored before any setting is written, so it records the mode even if a
        // later write throws.
        SPUtils.getInstance().put("powerMode", 1);
        String createMode = SPUtils.getInstance().getString("createMode", "");
        // createMode holds a PowerMode JSON. With the empty default (nothing saved yet) Gson
        // returns null, and no setting is applied.
        PowerMode powerMode = new Gson().fromJson(createMode, PowerMode.class);
        if (powerMode == null) return;
        // Manual mode is set first, so the fixed level written next is the one the screen uses.
        SystemSettings.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        SystemSettings.setScreenBrightness(context, powerMode.brightness);
        // dormant is in milliseconds, but setScreenOffTimeout takes seconds. Integer division
        // drops the remainder: 15500 → 15 → 15000 ms stored.
        SystemSettings.setScreenOffTimeout(context, powerMode.dormant / 1000);
        // Bluetooth follows the saved flag either way. The three fixed modes only ever switch it
        // off.
        if (powerMode.bluetoothOpen) {
            SystemSettings.enableBluetooth();
        } else {
            SystemSettings.disableBluetooth();
        }
        SystemSettings.setSoundEffects(context, powerMode.touchVoice);
        SystemSettings.setHapticFeedback(context, powerMode.touchVibrate);
        // The saved flag is for a normal ringer, so it is inverted. On API 24+
        // without policy access this only opens the grant screen, and the earlier steps are
        // already applied.
        SystemSettings.setRingerVibrate(context, !powerMode.isRingerNormal);
    }

    /**
     * 省电模式
     */
    public static void applyPowerSaveMode(Context context) {
        SPUtils.getInstance().put("powerMode", 3);
        SystemSettings.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The larger level applies when BrightnessUtils.getBrightness() exceeds 255.
        if (BrightnessUtils.getBrightness() > 255) {
            SystemSettings.setScreenBrightness(context, 1200);
        } else {
            SystemSettings.setScreenBrightness(context, 76);
        }
        // 15 seconds, stored as 15000 ms.
        SystemSettings.setScreenOffTimeout(context, 15);
        SystemSettings.setSoundEffects(context, 0);
        SystemSettings.setHapticFeedback(context, 0);
        // Sets the ringer to vibrate. On API 24+ without policy access, this call only opens the
        // grant screen, and the ringer is unchanged.
        SystemSettings.setRingerVibrate(context, true);
        SystemSettings.disableBluetooth();
    }

    /**
     * 超级省电
     */
    public static void applyUltraSaveMode(Context context) {
        SPUtils.getInstance().put("powerMode", 4);
        SystemSettings.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The dimmest of the three fixed modes: 200 or 12, against 1200/76 for save and 2000/127
        // for standby.
        if (BrightnessUtils.getBrightness() > 255) {
            SystemSettings.setScreenBrightness(context, 200);
        } else {
            SystemSettings.setScreenBrightness(context, 12);
        }
        // 30 seconds, stored as 30000 ms.
        SystemSettings.setScreenOffTimeout(context, 30);
        SystemSettings.setSoundEffects(context, 0);
        SystemSettings.setHapticFeedback(context, 0);
        SystemSettings.setRingerVibrate(context, true);
        SystemSettings.disableBluetooth();
    }

    /**
     * 待机模式
     */
    public static void applyStandbyMode(Context context) {
        SPUtils.getInstance().put("powerMode", 2);
        SystemSettings.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (BrightnessUtils.getBrightness() > 255) {
            // The brightest of the three fixed modes.
            SystemSettings.setScreenBrightness(context, 2000);
        } else {
            SystemSettings.setScreenBrightness(context, 127);
        }
        SystemSettings.setScreenOffTimeout(context, 30);
        SystemSettings.setSoundEffects(context, 0);
        SystemSettings.setHapticFeedback(context, 0);
        // Standby is the one fixed mode that leaves the ringer normal rather than vibrate.
        SystemSettings.setRingerVibrate(context, false);
        SystemSettings.disableBluetooth();
    }

    /**
     * 是否具有指定多个权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (!(ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collapses the notification shade by calling StatusBarManager.collapsePanels through
     * reflection on the "statusbar" service. It returns if that service is null, and any
     * reflection or invocation error is printed and swallowed.
     */
    public static void collapseStatusBar(Context context) {
        Object statusBarService;
        if ((statusBarService = context.getSystemService("statusbar")) == null) return;

        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusBarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readBatteryCurrent() {
        Process process;
        try {
            // Only stdout is read. If the file is missing, cat writes to stderr, and the result is
            // an empty string.
            process = Runtime.getRuntime().exec("cat /sys/class/power_supply/battery/BatteryAverageCurrent");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            int read;
            char[] buffer = new char[4096];
            StringBuilder output = new StringBuilder();
            // Reads in 4096-char chunks until end of stream. The text is returned as cat wrote it,
            // untrimmed.
            while ((read = input.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            input.close();
            process.waitFor();

            return output.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // An IO error or an interrupt gives an empty string as well.
            return "";
        }
    }

    public static void checkUpdate(UpdateCallback callback) {
        // first is fixed before the request: it is true when update_version is still empty at call
        // time.
        boolean first = BFYConfig.getOtherParamsForKey("update_version", "").equals("");

        BFYRequest.getTimeStamp((success, timeStamp) -> {
            if (success) {
                BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), b -> {
                    Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend", ""));
                    // The callback runs before isAudit is written, so code inside it still sees
                    // the old isAudit value.
                    callback.onResult(b);
                    if (first) {
                        PreferenceUtil.put("isAudit", false);
                    }
                });
            } else {
                // The server time failed, so local epoch seconds are used instead, e.g.
                // 1700000000123 ms → "1700000000".
                BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), b -> {
                    callback.onResult(b);
                    if (first) {
                        PreferenceUtil.put("isAudit", false);
                    }
                });
            }
        });
    }

    /**
     * Ads show only outside the review state and while the ad state is on.
     */
    public static boolean shouldShowAd() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    public static boolean isFullAccess() {
        // Full access if VIP, or if ads are off (review state or ad state disabled), or if
        // lock_date equals TimeUtils.millis2String's result for now with pattern yyyy.MM.dd. An empty lock_date never
        // matches.
        if (SPUtils.getInstance().getBoolean("isVip", false)) {
            return true;
        } else if (!shouldShowAd()) {
            return true;
        } else {
            String month = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
            String lockDate = SPUtils.getInstance().getString("lock_date", "");
            return !TextUtils.isEmpty(lockDate) && month.equals(lockDate);
        }
    }

    /**
     * Stores the flag that isFullAccess checks first.
     */
    public static void setVip(boolean isVip) {
        SPUtils.getInstance().put("isVip", isVip);
    }

    /**
     * Builds a JSON object string with the keys gdt_id and tt_id by plain concatenation.
     */
    public static String getAdConfig() {
        String gdtId = "YOUR_GDT_APP_ID";
        String ttId = "YOUR_TT_APP_ID";

        return "{" +
                "\"gdt_id\":\"" + gdtId + "\"," +
                "\"tt_id\":\"" + ttId + "\"" +
                "}";
    }

    /**
     * Receives the boolean that BFYRequest.getParams reports in checkUpdate.
     */
    public interface UpdateCallback {

        void onResult(boolean b);
    }
}
