/*
 * Reads and writes device settings and reports device facts. Setters that write Settings.System
 * put an int and then notify observers of that setting's Uri. Only setAccelerometerRotation and
 * setScreenBrightnessMode catch failures; the other such setters let any exception from putInt
 * reach the caller. Readers return 0 or -1 when a setting is missing. Storage and memory helpers
 * turn byte counts into G strings or byte totals.
 */
package app.power;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 系统设置
 */
public class SystemSettings {
    /**
     * 设置自动旋转开关
     *
     * @param value   1-自动；0-关闭
     */
    public static void setAccelerometerRotation(Context context, int value) {
        try {
            // Any exception, such as a missing write-settings grant, is printed and swallowed, so
            // the caller can't tell the write failed.
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, value);
            Uri localUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            // Observers registered on this setting's Uri are told it changed.
            context.getContentResolver().notifyChange(localUri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置触摸震动开关
     *
     * @param value   1-开启；0-关闭
     */
    public static void setHapticFeedback(Context context, int value) {
        // Not wrapped in try/catch, so a denied write throws to the caller. That stops a
        // PowerModeManager apply method partway through its steps.
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, value);
        Uri localUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().notifyChange(localUri, null);
    }

    /**
     * 设置触摸声音开关
     *
     * @param value   1-开启；0-关闭
     */
    public static void setSoundEffects(Context context, int value) {
        // Not wrapped either; same failure behaviour as setHapticFeedback.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, value);
        Uri localUri = Settings.System.getUriFor(Settings.System.SOUND_EFFECTS_ENABLED);
        context.getContentResolver().notifyChange(localUri, null);
    }

    /**
     * 设置响铃模式
     *
     * @param value   true-振动；false-正常
     */
    public static void setRingerVibrate(Context context, boolean value) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 24, the ringer is changed without a policy check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                // 未获得勿扰权限时跳转到授权页面
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // NEW_TASK lets the settings screen start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Returns with the ringer unchanged, and the caller is not told that the change
                // was skipped.
                return;
            }
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // true gives vibrate, false gives normal. Silent is never set here.
        audioManager.setRingerMode(value ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * 关闭蓝牙
     */
    public static void disableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return;
        // Disables Bluetooth only when it is on. A device without an adapter was already left
        // alone above.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    /**
     * 四舍五入小数点后一位
     */
    public static double roundToOneDecimal(double size) {
        // new BigDecimal(double) uses the exact binary value. So 2.25 gives 2.3, but 0.15, stored
        // as 0.1499…, gives 0.1.
        BigDecimal bigDecimal = new BigDecimal(size);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化存储空间（单位G）
     */
    public static String formatSize(long byteNum) {
        // Integer digits are all optional, so values under 1 lose the leading zero: 536870912
        // bytes → 0.5 → ".5". 10737418240 bytes → "10.0".
        DecimalFormat format = new DecimalFormat("######.0");
        // float division, so the byte count is never divided as an integer.
        float gigaByteNum = (float) byteNum / 1024f / 1024f / 1024f;
        return format.format(gigaByteNum);
    }

    /**
     * 获取可用物理内存 bytes
     */
    public static long getAvailableMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes.
        return mi.availMem;
    }

    /**
     * 蓝牙是否开启
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter counts as Bluetooth off.
        if (bluetoothAdapter == null) return false;
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 获取cpu核心数
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuAbi() {
        return android.os.Build.CPU_ABI;
    }

    /**
     * 获取屏幕休眠设置，单位是ms
     */
    public static int getScreenOffTimeout(Context context) {
        int result = 0;
        try {
            // 0 when the setting is absent.
            result = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getIpAddress() {
        // true asks for an IPv4 address.
        return NetworkUtils.getIPAddress(true);
    }

    public static String getNetworkName() {
        return NetworkUtils.getNetworkOperatorName();
    }

    public static NetworkUtils.NetworkType getNetworkInfo() {
        return NetworkUtils.getNetworkType();
    }

    /**
     * 获取可用存储空间 10.xG
     */
    public static String getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Before KitKat the int getters are cast to long before multiplying, so a large volume
        // can't overflow int: 4096 × 3,000,000 = 12,288,000,000 bytes.
        return formatSize(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT
                ? (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks() : statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong());
    }

    /**
     * 获取总存储空间
     */
    public static String getTotalStorage(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Same overflow-avoiding product as above, using the total block count instead of the
        // available blocks.
        return formatSize(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT
                ? (long) statFs.getBlockSize() * (long) statFs.getBlockCount() : statFs.getBlockSizeLong() * statFs.getBlockCountLong());
    }

    /**
     * 获取屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // -1 marks a missing setting and is never a real level.
        return -1;
    }

    /**
     * 获取屏幕尺寸
     */
    public static double getScreenSizeInches(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        // getRealSize includes the system bars, so this measures the whole panel.
        windowManager.getDefaultDisplay().getRealSize(realSize);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by dpi give inches on each axis, and the diagonal is rounded to one
        // decimal: 1080/400 = 2.7 and 2340/400 = 5.85, √41.51 ≈ 6.44 → 6.4.
        return roundToOneDecimal(Math.sqrt(Math.pow(realSize.x / displayMetrics.xdpi, 2)
                + Math.pow(realSize.y / displayMetrics.ydpi, 2)));
    }

    /**
     * 获取分辨率
     */
    public static String getResolution() {
        // Formatted as width*height, e.g. 1080*2340.
        return ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
    }

    /**
     * 获取触摸震动值
     */
    public static int getHapticFeedbackEnabled(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // 0, the same as off, when the setting is absent.
        return 0;
    }

    /**
     * 获取触摸声音值
     */
    public static int getSoundEffectsEnabled(Context context) {
        int result = 0;
        try {
            result = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Also 0 when absent, so a missing setting reads as off.
        return result;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取总内存
     */
    public static long getTotalMemory() {
        long totalMemorySize = 0;
        try (FileInputStream is = new FileInputStream(new File("/proc/meminfo"));
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            // The first line of /proc/meminfo is MemTotal in kB, and every digit on it is
            // concatenated. "MemTotal: 3882012 kB" gives 3882012, and ×1024 gives 3,975,180,288
            // bytes. Any failure, including an empty file, returns 0. The file is closed either way.
            String result = br.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            for (char c : result.toCharArray()) {
                if (c >= '0' && c <= '9') {
                    stringBuilder.append(c);
                }
            }
            totalMemorySize = Long.parseLong(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return totalMemorySize * 1024;
    }

    /**
     * 响铃是否为正常模式
     */
    public static boolean isRingerNormal(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        // Vibrate and silent both give false, as does a missing AudioManager.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 开启蓝牙
     */
    public static void enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return;
        // Unlike disableBluetooth, this calls enable even if Bluetooth is already on.
        bluetoothAdapter.enable();
    }

    /**
     * 设置屏幕熄屏时间
     *
     * @param value   单位秒
     */
    public static void setScreenOffTimeout(Context context, int value) {
        // Seconds become ms: 30 → 30000. Values above 2,147,483 s overflow int.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value * 1000);
        Uri localUri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
        context.getContentResolver().notifyChange(localUri, null);
    }

    /**
     * 设置屏幕亮度
     */
    public static void setScreenBrightness(Context context, int value) {
        // Stored as given, with no clamping. PowerModeManager passes 12 to 2000 depending on
        // BrightnessUtils.getBrightness().
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        Uri localUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().notifyChange(localUri, null);
    }

    /**
     * 调整屏幕亮度模式
     *
     * @param value   1-自动；0-手动
     */
    public static void setScreenBrightnessMode(Context context, int value) {
        try {
            // Failures are printed and swallowed, so the brightness write that follows still runs.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, value);
            Uri localUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            context.getContentResolver().notifyChange(localUri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
