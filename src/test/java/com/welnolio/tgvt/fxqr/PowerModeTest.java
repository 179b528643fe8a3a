/*
 * Robolectric tests that drive the power-mode flow: the Home tab card, then PowerModeActivity,
 * then PowerSuccessActivity. After each step they check the system settings, ringer mode,
 * Bluetooth state and SPUtils keys left behind. setUp grants notification policy access so ringer
 * changes can go through, and canWrite flips the WRITE_SETTINGS app op that gates the Home card.
 * The helpers read a setting back as -1 when it was never written, parse the custom mode saved as
 * JSON under "createMode", and compare selection icons by the mipmap they were inflated from. Mode
 * codes seen here are 1 custom, 2 smart, 3 long and 4 sleep.
 */
package com.welnolio.tgvt.fxqr;

import static android.provider.Settings.System.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.welnolio.tgvt.fxqr.app.TestApp;
import com.welnolio.tgvt.fxqr.bean.PowerMode;
import com.welnolio.tgvt.fxqr.fragment.tab.HomeFragment;
import com.welnolio.tgvt.fxqr.service.NotificationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.power.PowerModeManager;
import app.power.TimeFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {
    /**
     * Every preset mode is expected to write these three settings to 0. The preset test first sets
     * them to 1 so the change shows, and the unsaved-custom test expects them still at -1.
     */
    private static final String[] OFF = {SCREEN_BRIGHTNESS_MODE,
            SOUND_EFFECTS_ENABLED, HAPTIC_FEEDBACK_ENABLED};
    private Application app;
    private NotificationService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Taken from the TestApp instance so a test can check by identity that PowerModeActivity
        // binds this same service.
        service = ((TestApp) app).notificationService;
        // Granted before every test; only the last test revokes it, to reach the branch that sends
        // the user to the grant screen.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
    }

    private void canWrite(boolean granted) {
        // The shadow AppOpsManager answers WRITE_SETTINGS checks for this uid and package:
        // MODE_ALLOWED when granted, MODE_ERRORED when refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private void put(String name, int value) {
        Settings.System.putInt(app.getContentResolver(), name, value);
    }

    private static String started(Activity from) {
        // The shadow hands out each started intent once, so null means nothing new was started
        // since the last call.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private int setting(String name) {
        // The -1 default tells "never written in this test" apart from a 0 that a mode wrote.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    private PowerModeActivity startPowerMode() {
        return (PowerModeActivity) AppDriver.start(new Intent(app, PowerModeActivity.class));
    }

    private PowerSuccessActivity success(int mode) {
        // The mode code travels as the "currentMode" extra, and idling 300 ms afterwards lets the
        // success screen apply that mode before any assertion runs.
        Activity a = AppDriver.start(new Intent(app, PowerSuccessActivity.class).putExtra("currentMode", mode));
        AppDriver.idleFor(300);
        return (PowerSuccessActivity) a;
    }

    private static PowerMode saved() {
        return new Gson().fromJson(SPUtils.getInstance().getString("createMode"), PowerMode.class);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static HomeFragment home(MainActivity main) {
        // MainActivity's Home tab is the fragment tagged "tab0".
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /** Launcher -> Home tab bottom card -> PowerModeActivity (grant held). */
    private PowerModeActivity openPowerMode() {
        MainActivity main = AppDriver.launch();
        AppDriver.tap(home(main).requireView().findViewById(R.id.clBottom));
        // The Home card tap is expected to start PowerModeActivity from main, and next returns
        // that new activity.
        return (PowerModeActivity) AppDriver.next(main);
    }

    private PowerSuccessActivity tapMode(PowerModeActivity pm, int id) {
        AppDriver.tap(pm.findViewById(id));
        PowerSuccessActivity success = (PowerSuccessActivity) AppDriver.next(pm);
        AppDriver.idleFor(300);
        return success;
    }

    /**
     * Walks the permission gate. Refused then granted with RESULT_OK opens PowerModeActivity.
     * Refused and RESULT_CANCELED stores "isRefusePermission". After that a refused tap only
     * toasts, and once granted the tap opens the screen directly.
     */
    @Test
    public void bottomCardAsksForWriteSettingsAndRemembersRefusal() {
        canWrite(false);
        MainActivity main = AppDriver.launch();
        View card = home(main).requireView().findViewById(R.id.clBottom);
        ShadowActivity shadow = shadowOf(main);

        AppDriver.tap(card);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        // Clearing the settings intent leaves started(main) to see only what the result handler
        // starts.
        shadow.clearNextStartedActivities();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
        assertEquals("package:" + app.getPackageName(), ask.intent.getDataString());
        // The grant is set before RESULT_OK arrives, so the result leads on to PowerModeActivity.
        canWrite(true);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        AppDriver.idle();
        assertEquals(PowerModeActivity.class.getName(), started(main));

        canWrite(false);
        AppDriver.idleFor(600);
        AppDriver.tap(card);
        ask = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertNull(started(main));
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission", false));

        AppDriver.idleFor(600);
        AppDriver.tap(card);
        assertNull(started(main));
        // With the refusal remembered, the tap neither reopens the settings screen nor opens
        // PowerModeActivity; it only shows a toast.
        assertEquals(app.getString(R.string.toast_open_permission), AppDriver.latestToast());

        canWrite(true);
        AppDriver.idleFor(600);
        AppDriver.tap(card);
        assertEquals(PowerModeActivity.class.getName(), started(main));
    }

    /**
     * A first open shows no mode selected and the default sleep label "30秒". The JSON uses
     * unquoted keys, which Gson's lenient parsing accepts.
     */
    @Test
    public void powerModeOpensFreshAndShowsSavedModeLater() {
        PowerModeActivity pm = openPowerMode();
        for (ImageView v : new ImageView[]{pm.ivSmartMode, pm.ivLongMode, pm.ivSleepMode, pm.ivCreateMode}) {
            assertEquals(R.mipmap.ic_select_n, icon(v));
        }
        assertEquals("30秒", pm.tvSleepTime.getText().toString());

        SPUtils.getInstance().put("createMode",
                "{brightness:2000,dormant:600000,bluetoothOpen:true,touchVoice:1,isRingerNormal:true}");
        SPUtils.getInstance().put("powerMode", 3);
        pm = startPowerMode();
        // "powerMode" 3 is long mode, so only its icon is selected on reopening.
        assertEquals(R.mipmap.ic_select_s, icon(pm.ivLongMode));
        assertEquals(R.mipmap.ic_select_n, icon(pm.ivSmartMode));
        assertTrue(pm.bluetoothSwitch.isChecked());
        assertTrue(pm.touchSwitch.isChecked());
        assertFalse(pm.vibrateSwitch.isChecked());
        assertTrue(pm.voiceSwitch.isChecked());
        // The brightness 2000 is read on the 4000 scale: 2000 / 4000 gives 50, which fills both
        // the seek bar and the "50%" label.
        assertEquals(50, pm.seekBar.getProgress());
        assertEquals("50%", pm.tvBrightnessPercent.getText().toString());
        // A dormant value of 600000 ms is ten minutes, shown as "10分钟".
        assertEquals("10分钟", pm.tvSleepTime.getText().toString());
    }

    /**
     * Each pass starts from Bluetooth on, the OFF settings at 1 and the ringer silent, so every
     * write a preset makes is visible. The same pm is reused, so its icons must move to the newly
     * tapped mode.
     */
    @Test
    public void smartLongAndSleepModesApplyAndReturnToMain() {
        PowerModeActivity pm = openPowerMode();
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] ids = {R.id.lnSmartMode, R.id.lnLongMode, R.id.lnSleepMode};
        ImageView[] icons = {pm.ivSmartMode, pm.ivLongMode, pm.ivSleepMode};
        int[] names = {R.string.smart_mode, R.string.long_mode, R.string.sleep_mode};
        // Brightness on the 255 scale for smart, long and sleep; timeouts and ringer modes follow
        // in the same order below.
        int[] brightness = {127, 76, 12};
        int[] timeout = {30000, 15000, 30000};
        int[] ringer = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_VIBRATE};
        for (int i = 0; i < 3; i++) {
            BluetoothAdapter.getDefaultAdapter().enable();
            for (String k : OFF) put(k, 1);
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            PowerSuccessActivity success = tapMode(pm, ids[i]);
            assertEquals(app.getString(names[i]) + "已开启", success.tvMode.getText().toString());
            for (String k : OFF) assertEquals(0, setting(k));
            assertEquals(brightness[i], setting(SCREEN_BRIGHTNESS));
            assertEquals(timeout[i], setting(SCREEN_OFF_TIMEOUT));
            assertEquals(ringer[i], audio.getRingerMode());
            assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
            // Smart, long and sleep are stored as 2, 3 and 4, hence i + 2.
            assertEquals(i + 2, SPUtils.getInstance().getInt("powerMode", 0));
            for (int j = 0; j < 3; j++) {
                assertEquals(j == i ? R.mipmap.ic_select_s : R.mipmap.ic_select_n, icon(icons[j]));
            }
            // "tvKnow" finishes the success screen and goes back to MainActivity.
            AppDriver.tap(success.findViewById(R.id.tvKnow));
            assertTrue(success.isFinishing());
            assertEquals(MainActivity.class.getName(), started(success));
        }
    }

    /**
     * Opens the sleep-time dialog, picks the fourth entry, sets the switches and brightness, then
     * applies the custom mode.
     */
    @Test
    public void customModePicksSleepTimeSavesAndApplies() {
        PowerModeActivity pm = openPowerMode();
        AppDriver.tap(pm.findViewById(R.id.flSleepTime));
        RecyclerView list = pm.sleepTimeDialog.getView(R.id.rvContent);
        // Idling lets the RecyclerView lay out its seven rows before they are counted.
        AppDriver.idleFor(100);
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(pm.sleepTime[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        // Index 3 is 120000 ms in the index table tested below, shown as "2分钟".
        AppDriver.tap(list.getChildAt(3));
        AppDriver.idleFor(1000);
        assertFalse(pm.sleepTimeDialog.isShow());
        assertEquals("2分钟", pm.tvSleepTime.getText().toString());

        pm.bluetoothSwitch.setChecked(true);
        pm.touchSwitch.setChecked(true);
        pm.voiceSwitch.setChecked(true);
        // SCREEN_BRIGHTNESS was never written (-1, not above 255), so 40% is taken on the 255
        // scale: 40 * 255 / 100 = 102.
        pm.seekBar.setProgress(40);
        assertEquals("40%", pm.tvBrightnessPercent.getText().toString());
        PowerSuccessActivity success = tapMode(pm, R.id.flCreateMode);

        // Saved as JSON, then applied from it: switches map to the settings below.
        assertEquals(120000, saved().dormant);
        assertEquals(102, saved().brightness);
        assertEquals(app.getString(R.string.create_mode) + "已开启", success.tvMode.getText().toString());
        assertEquals(R.mipmap.ic_select_s, icon(pm.ivCreateMode));
        assertEquals(102, setting(SCREEN_BRIGHTNESS));
        assertEquals(120000, setting(SCREEN_OFF_TIMEOUT));
        // With touch and voice on and vibrate left off, sound effects read 1 and haptic feedback
        // reads 0.
        assertEquals(1, setting(SOUND_EFFECTS_ENABLED));
        assertEquals(0, setting(HAPTIC_FEEDBACK_ENABLED));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, app.getSystemService(AudioManager.class).getRingerMode());
        // The custom mode is stored as 1.
        assertEquals(1, SPUtils.getInstance().getInt("powerMode", 0));
    }

    /**
     * After startNotifications, a sleep-mode tap is expected to redraw notification 1. Its
     * RemoteViews are inflated so the text colours can be read: the chosen mode gets bg_0965FF and
     * the others tv_7D879E.
     */
    @Test
    public void modeTapReachesBoundNotificationService() {
        PowerModeActivity pm = openPowerMode();
        assertSame(service, pm.notificationService);
        service.startNotifications();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        AppDriver.tap(pm.findViewById(R.id.lnSleepMode));
        View shown = shadowOf(nm).getNotification(1).contentView.apply(app, null);
        assertEquals(app.getColor(R.color.bg_0965FF), ((TextView) shown.findViewById(R.id.tvSleepMode)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.tv_7D879E), ((TextView) shown.findViewById(R.id.tvSmartMode)).getCurrentTextColor());
    }

    /**
     * Leaving by the back button and then running the lifecycle through destroy must leave the
     * activity unregistered from the default EventBus.
     */
    @Test
    public void closedPowerModeGetsNoMoreModeEvents() {
        AppDriver.launch();
        var controller = Robolectric.buildActivity(PowerModeActivity.class, new Intent(app, PowerModeActivity.class)).setup();
        AppDriver.tap(controller.get().findViewById(R.id.ivPageBack));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    /**
     * Index i of selectedSleepTime maps to ms[i]. For example, index 4 gives 300000, and
     * formatting those millis must give the same label as sleepTime[4].
     */
    @Test
    public void sleepTimeIndexMapsToMillisInArrayOrder() {
        PowerModeActivity pm = startPowerMode();
        int[] ms = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};
        for (int i = 0; i < 7; i++) {
            pm.selectedSleepTime = i;
            assertEquals(ms[i], pm.getSleepTimeMillis());
            assertEquals(pm.sleepTime[i], TimeFormatUtils.formatSleepTime(pm, ms[i]));
        }
    }

    /**
     * The current system brightness picks the scale. At 255 a 50% seek saves 127, half of 255. At
     * 256 it switches to the 4000 scale and saves 2000. On that scale the manager's power-save and
     * ultra-save modes write 1200 and 200.
     */
    @Test
    public void brightnessAbove255MeansThe4000Scale() {
        PowerModeActivity pm = startPowerMode();
        pm.seekBar.setProgress(50);
        put(SCREEN_BRIGHTNESS, 255);
        pm.saveCreateMode();
        assertEquals(127, saved().brightness);
        PowerModeManager.applyStandbyMode(app);
        assertEquals(127, setting(SCREEN_BRIGHTNESS));
        put(SCREEN_BRIGHTNESS, 256);
        pm.saveCreateMode();
        assertEquals(2000, saved().brightness);
        PowerModeManager.applyStandbyMode(app);
        assertEquals(2000, setting(SCREEN_BRIGHTNESS));
        PowerModeManager.applyPowerSaveMode(app);
        assertEquals(1200, setting(SCREEN_BRIGHTNESS));
        PowerModeManager.applyUltraSaveMode(app);
        assertEquals(200, setting(SCREEN_BRIGHTNESS));
    }

    /**
     * Without a pick the save uses 30000 ms, index 1. After picking index 6 (1800000 ms), a newly
     * started activity keeps that value when saving again, so the stored choice is read back on
     * start.
     */
    @Test
    public void customSaveWithoutPickKeepsDefaultThenStoredSleepTime() {
        PowerModeActivity pm = startPowerMode();
        pm.saveCreateMode();
        assertEquals(30000, saved().dormant);
        pm.selectedSleepTime = 6;
        pm.saveCreateMode();
        assertEquals(1800000, saved().dormant);
        startPowerMode().saveCreateMode();
        assertEquals(1800000, saved().dormant);
    }

    /**
     * Codes 0 and 99 store no mode. Code 1 with no saved custom mode writes none of the checked
     * settings.
     */
    @Test
    public void unknownModeOrUnsavedCustomAppliesNothing() {
        success(0);
        success(99);
        assertEquals(0, SPUtils.getInstance().getInt("powerMode", 0));
        success(1);
        for (String k : OFF) assertEquals(-1, setting(k));
        assertEquals(-1, setting(SCREEN_OFF_TIMEOUT));
    }

    /**
     * Without policy access the ringer step opens the grant screen instead, while long mode's
     * brightness (76) and Bluetooth-off still apply.
     */
    @Test
    public void withoutPolicyAccessRingerOpensGrantScreenAndRestApplies() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        PowerSuccessActivity s = success(3);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
        assertEquals(76, setting(SCREEN_BRIGHTNESS));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
