/*
 * Robolectric tests for the battery screens: the remaining-time screen, the step-by-step
 * power-save screen, the device information list, the charging calendar and the battery-health
 * page. Each test launches the app through AppDriver, then drives the screens with fake battery
 * broadcasts and preset system settings. It checks the shown texts, colours and stored preferences
 * against the screens' formulas, recomputed from the platform's power profile. The await helper
 * covers screens that update from their own threads by idling the main looper while it polls.
 */
package com.welnolio.tgvt.fxqr;

import static android.os.BatteryManager.*;
import static android.provider.Settings.System.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.graphics.*;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.*;
import com.welnolio.tgvt.fxqr.app.App;
import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.welnolio.tgvt.fxqr.fragment.tab.HomeFragment;
import com.welnolio.tgvt.fxqr.receiver.NotificationBroadcast;
import com.welnolio.tgvt.fxqr.view.CalendarMonthView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.power.BatteryUtils;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /**
     * Builds a battery broadcast with scale 100; callers replace EXTRA_SCALE with putExtra when
     * they need finer levels.
     */
    private static Intent battery(int status, int plugged, int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_PLUGGED, plugged).putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, 100);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs what the receivers posted, so the assertions see the updated views.
        AppDriver.idle();
    }

    private String str(int id, Object... args) {
        return app.getResources().getString(id, args);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private int setting(String name) {
        // Returns -1 when the setting was never written.
        return getInt(cr, name, -1);
    }

    /** For the app's own threads: idles the main looper until done, at most 15 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 15-second deadline; once it has passed, the loop fails with "timed out" instead of
        // spinning forever.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling on each round lets results that the app's threads post to the main looper
            // land before the check.
            AppDriver.idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Taps the Home tab's top card. */
    private RemainingActivity openRemaining() {
        MainActivity main = AppDriver.launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        AppDriver.tap(home.requireView().findViewById(R.id.clTop));
        return (RemainingActivity) AppDriver.next(main);
    }

    /** The use-time text by the screen's rule from the platform's power profile. */
    private String useTime(int level, int scale) {
        // Hours left = capacity × level/scale ÷ (screen.on + screen.full/3 × brightness/255), with
        // brightness capped at 255.
        double hours = BatteryUtils.getBatteryCapacity(app) * ((float) level / scale)
                / (BatteryUtils.getPowerProfileValue(app, "screen.on") + BatteryUtils.getPowerProfileValue(app, "screen.full") / 3.0
                * (Math.min(setting(SCREEN_BRIGHTNESS), 255) / 255F));
        // Minutes are the fraction of an hour: 1.5 hours gives 90 % 60 = 30, shown after 1 hour.
        int minutes = (int) (hours * 60 % 60);
        // Under one hour only the minutes form is used.
        return hours < 1 ? str(R.string.use_time_minute, minutes) : str(R.string.use_time_hour_minute, (int) hours, minutes);
    }

    @Test
    public void remainingShowsPercentBandRingUseTimeAndNotification() throws Exception {
        // With the bar stored as on, opening the screen is expected to post notification 1.
        SPUtils.getInstance().put("openBar", true);
        RemainingActivity rem = openRemaining();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));

        send(battery(BATTERY_STATUS_DISCHARGING, 0, 50));
        // The ring sweeps level/100 × 270 degrees, so 50% gives 135; waiting on it shows the first
        // broadcast has been handled.
        await(() -> rem.circleProgress.change == 135f);
        // Levels sit at each band edge: 30 and below red, 31 to 70 yellow, 71 and up blue.
        int[][] bands = {{30, R.color.tv_FF3958}, {31, R.color.tv_FEC507}, {70, R.color.tv_FEC507}, {71, R.color.bg_0965FF}};
        for (int[] band : bands) {
            send(battery(BATTERY_STATUS_DISCHARGING, 0, band[0]));
            assertEquals(String.valueOf(band[0]), text(rem.tvBatteryPercent));
            int colour = ContextCompat.getColor(app, band[1]);
            assertTrue(colour == rem.tvBatteryPercent.getCurrentTextColor() && colour == rem.tvPercentUnit.getCurrentTextColor());
            assertEquals((float) band[0] / 100 * 270, rem.circleProgress.change, 0.001f);
            assertEquals(useTime(band[0], 100), text(rem.tvUseTime));
        }
        // A small charge gives minutes only.
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 1).putExtra(EXTRA_SCALE, 20000));
        // 1 of 20000 leaves far under an hour, so only the minutes string is expected.
        assertTrue(useTime(1, 20000).matches("可使用\\d+分钟"));
        assertEquals(useTime(1, 20000), text(rem.tvUseTime));

        // The notification's power-save label opens the power-save screen.
        PendingIntent.getBroadcast(app, 1, new Intent(app, NotificationBroadcast.class).setAction("notify_power_save"),
                PendingIntent.FLAG_NO_CREATE).send();
        AppDriver.idle();
        var started = new ArrayList<String>();
        // Drains every started activity, since the power-save screen need not be the only one
        // queued.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(String.valueOf(i.getComponent()));
        assertTrue(started.contains(new ComponentName(app, PowerSaveActivity.class).toString()));
    }

    @Test
    public void chargingTimePerPlugTypeAndFull() {
        RemainingActivity rem = openRemaining();
        // The platform's power profile gives battery.capacity 1000 (mAh).
        Object[][] cases = {
                {BATTERY_PLUGGED_AC, 40, "充满还需24分钟"},
                {BATTERY_PLUGGED_USB, 40, "充满还需1小时12分钟"},
                {BATTERY_PLUGGED_WIRELESS, 40, "充满还需24分钟"},
                {BATTERY_PLUGGED_AC, 100, "电池已充满"}};
        // While charging, the ring is hidden and the text gives the time to full, or the full
        // message at 100.
        for (Object[] c : cases) {
            send(battery(BATTERY_STATUS_CHARGING, (int) c[0], (int) c[1]));
            assertEquals(c[2], text(rem.tvUseTime));
            assertEquals(View.INVISIBLE, rem.circleProgress.getVisibility());
        }
        // Going back to discharging shows the ring again.
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 100));
        assertEquals(View.VISIBLE, rem.circleProgress.getVisibility());
    }

    @Test
    public void leftRemainingUnbindsAndItsRingStopsWaitingForLayout() throws Exception {
        // Threads that already existed are left out, so only timers this test starts are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AppDriver.launch();
        // The activity is only created, not laid out, so the ring has no size when the broadcasts
        // arrive.
        var controller = Robolectric.buildActivity(RemainingActivity.class, new Intent(app, RemainingActivity.class)).create();
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 1));
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 2)); // left before the ring was laid out
        controller.destroy();
        // Destroying the activity must drop its bound service connection.
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(controller.get()));
        // Passes once every Timer- thread started during the test has ended.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    /**
     * Records the states of UpdateModeEvent posts in order.
     */
    public static class ModeEvents {
        public final List<Integer> modes = new ArrayList<>();

        @Subscribe
        public void on(UpdateModeEvent event) { modes.add(event.getState()); }
    }

    /**
     * Turns on everything the power-save steps switch off, so each step has a change to make.
     */
    private void presetSettings(int brightness) {
        putInt(cr, SCREEN_BRIGHTNESS, brightness);
        putInt(cr, SCREEN_OFF_TIMEOUT, 60000);
        for (String name : new String[]{ACCELEROMETER_ROTATION, SOUND_EFFECTS_ENABLED, HAPTIC_FEEDBACK_ENABLED}) putInt(cr, name, 1);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    private void assertSaved(int brightness) {
        // After power save, the timeout is 15000 ms and rotation, sound effects and haptics are
        // all 0.
        assertEquals(Arrays.asList(brightness, 15000, 0, 0, 0), Arrays.asList(setting(SCREEN_BRIGHTNESS), setting(SCREEN_OFF_TIMEOUT),
                setting(ACCELEROMETER_ROTATION), setting(SOUND_EFFECTS_ENABLED), setting(HAPTIC_FEEDBACK_ENABLED)));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Mode 3 is stored as the applied mode.
        assertEquals(3, SPUtils.getInstance().getInt("powerMode", 0));
    }

    private PowerSaveActivity runPowerSave(long timeValue, List<String> tips) throws Exception {
        MainActivity main = AppDriver.launch();
        PowerSaveActivity ps = (PowerSaveActivity) AppDriver.start(new Intent(main, PowerSaveActivity.class).putExtra("timeValue", timeValue));
        // Back is pressed mid-run; the screen must not finish.
        ps.onBackPressed();
        assertFalse(ps.isFinishing());
        await(() -> {
            String tip = text(ps.tvAdjustTip);
            // Keeps each tip once, adding it only when it differs from the last one seen.
            if (!tip.isEmpty() && (tips.isEmpty() || !tips.get(tips.size() - 1).equals(tip))) tips.add(tip);
            return ps.progressView.getPercent() >= 100;
        });
        // When progress reaches 100, the adjusting panel is gone and the result panel is shown.
        assertTrue(ps.clAdjust.getVisibility() == View.GONE && ps.clResult.getVisibility() == View.VISIBLE);
        return ps;
    }

    /** The power-save screen's estimate in minutes for level/scale, by its rule. */
    private long estimate(int level, int scale) {
        // Same formula as useTime, but without the 255 cap on brightness.
        float capacity = (float) (BatteryUtils.getBatteryCapacity(app) * (level / (float) scale));
        double hour = capacity / (BatteryUtils.getPowerProfileValue(app, "screen.on") + BatteryUtils.getPowerProfileValue(app, "screen.full") / 3.0
                * (setting(SCREEN_BRIGHTNESS) / 255f));
        // Whole hours × 60 plus the minutes within the hour: 1.5 hours gives 60 + 30 = 90.
        return (int) hour * 60 + (int) (hour * 60 % 60);
    }

    /** A broadcast of a charge level whose estimate is the given minutes. */
    private Intent estimating(long minutes) {
        // Level 1 of a growing scale shrinks the estimate; the first scale whose estimate equals
        // the wanted minutes is used, otherwise the search fails.
        for (int scale = 2; scale < 10_000_000; scale++) {
            if (estimate(1, scale) == minutes) return battery(BATTERY_STATUS_DISCHARGING, 0, 1).putExtra(EXTRA_SCALE, scale);
        }
        throw new AssertionError("no level estimates " + minutes);
    }

    /** A result link opens its screen and closes the power-save screen. */
    private static void assertLinkOpens(PowerSaveActivity ps, int link, Class<?> screen) {
        AppDriver.tap(ps.findViewById(link));
        assertTrue(ps.isFinishing());
        // The link's target must be the next started activity.
        assertTrue(screen.isInstance(AppDriver.next(ps)));
    }

    @Test
    public void powerSaveStepsThroughTheSettingsThenShowsTheGain() throws Exception {
        // Brightness 200 is expected to be saved as 76.
        presetSettings(200);
        ModeEvents events = new ModeEvents();
        EventBus.getDefault().register(events);
        List<String> tips = new ArrayList<>();
        PowerSaveActivity ps = runPowerSave(0, tips);
        EventBus.getDefault().unregister(events);
        // One tip per step, in this order.
        assertEquals(Arrays.asList(str(R.string.adjust_brightness), str(R.string.adjust_extinction), str(R.string.adjust_orientation),
                str(R.string.adjust_system_touch), str(R.string.adjust_system_vibration), str(R.string.adjust_bluetooth)), tips);
        assertSaved(76);
        // Exactly one mode event, for mode 3.
        assertEquals(Collections.singletonList(3), events.modes);

        // The first broadcast only primes; then under an hour, hours and minutes, whole hours, none.
        send(estimating(30));
        // The priming broadcast leaves the gain text empty.
        assertEquals("", text(ps.tvIncreaseTime));
        // With timeValue 0 the gain is the estimate itself: 30 shows as minutes, 90 as 1 hour 30,
        // and 120 as whole hours.
        Object[][] gains = {{30, "预计延长使用时间30分钟"}, {90, "预计延长使用时间1小时30分钟"}, {120, "预计延长使用时间2小时"}};
        for (Object[] gain : gains) {
            send(estimating((int) gain[0]));
            assertEquals(gain[1], text(ps.tvIncreaseTime));
        }
        // Level 0 estimates no time, so the gain line hides; a later positive estimate shows it
        // again.
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 0));
        assertEquals(View.GONE, ps.tvIncreaseTime.getVisibility());
        send(estimating(30));
        assertEquals(View.VISIBLE, ps.tvIncreaseTime.getVisibility());

        assertLinkOpens(ps, R.id.tvDetailInfo, InformationActivity.class);
    }

    @Test
    public void powerSaveGainCountsFromTheStartEstimateAndWideBrightness() throws Exception {
        // A brightness above 255 is expected to be saved as 1200.
        presetSettings(300);
        PowerSaveActivity ps = runPowerSave(60, new ArrayList<>());
        assertSaved(1200);
        // This broadcast primes. Then 60 against the start estimate of 60 is no gain and hides the
        // line, and 90 shows 30 minutes.
        send(estimating(90));
        send(estimating(60));
        assertEquals(View.GONE, ps.tvIncreaseTime.getVisibility());
        send(estimating(90));
        assertEquals("预计延长使用时间30分钟", text(ps.tvIncreaseTime));

        assertLinkOpens(ps, R.id.tvCheckNow, BatteryHealthActivity.class);
    }

    @Test
    public void leavingPowerSaveEarlyAppliesEveryStepAndStopsTheWorker() throws Exception {
        presetSettings(200);
        AppDriver.launch();
        var controller = Robolectric.buildActivity(PowerSaveActivity.class,
                new Intent(app, PowerSaveActivity.class)).setup();
        PowerSaveActivity ps = controller.get();
        // Pausing and stopping mid-run must apply every remaining step at once.
        controller.pause().stop();
        AppDriver.idle();
        assertSaved(76);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(ps.clAdjust.getVisibility(),
                ps.clResult.getVisibility(), ps.tvIncreaseTime.getVisibility()));
        // Two readings 200 ms apart must match and stay below 99, showing the progress worker
        // stopped; the receiver must also be cleared.
        float[] percent = new float[2];
        for (int i = 0; i < 2; i++) {
            Thread.sleep(200);
            AppDriver.idle();
            percent[i] = ps.progressView.getPercent();
        }
        assertTrue(percent[0] == percent[1] && percent[1] < 99 && ps.batteryReceiver == null);

        // Brought back to the front so the result link can be tapped.
        controller.restart().resume();
        assertLinkOpens(ps, R.id.tvSeeNow, ChargingRecordActivity.class);
    }

    @Test
    public void informationShowsSettingsFactsUnderTheirLabels() {
        presetSettings(120);
        // Sound effects are turned off so that its row differs from the other switches.
        putInt(cr, SOUND_EFFECTS_ENABLED, 0);
        MainActivity main = AppDriver.launch();
        main.startActivity(new Intent(main, InformationActivity.class));
        InformationActivity info = (InformationActivity) AppDriver.next(main);
        String[] labels = app.getResources().getStringArray(R.array.information_labels);
        // One row per label, in the label array's order.
        assertEquals(labels.length, info.llInfo.getChildCount());
        List<String> values = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            View row = info.llInfo.getChildAt(i);
            assertEquals(labels[i], text(row.findViewById(R.id.tvInfoLabel)));
            values.add(text(row.findViewById(R.id.tvInfoValue)));
        }
        // The first three rows are model, OS release and screen size as width*height.
        assertEquals(Arrays.asList(Build.MODEL, Build.VERSION.RELEASE, ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight()),
                values.subList(0, 3));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), values.get(4));
        // Rows 13 to 18 follow the preset settings, starting with brightness 120 and the 60-second
        // timeout.
        assertEquals(Arrays.asList("120", "60秒", "开启", "开启", "关闭", "正常"), values.subList(13, 19));
    }

    @Test
    public void chargingDaysAreRecordedAndTodayIsMarkedOnTheCalendar() {
        MainActivity main = AppDriver.launch();
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        // Discharging records nothing; the charging broadcast after it adds today both in memory
        // and in preferences.
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 50));
        assertTrue(App.chargingDays.isEmpty());
        send(battery(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, 50));
        assertEquals(Collections.singleton(today), App.chargingDays);
        assertEquals(Collections.singleton(today), SPUtils.getInstance().getStringSet("chargingDays"));

        main.startActivity(new Intent(main, ChargingRecordActivity.class));
        ChargingRecordActivity record = (ChargingRecordActivity) AppDriver.next(main);
        CalendarMonthView month = (CalendarMonthView) record.flCalendar.getChildAt(0);
        var icons = new ArrayList<float[]>();
        // This canvas records where bitmaps would be drawn instead of drawing them; the marked day
        // must be the only bitmap.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icons.add(new float[]{left, top});
            }
        });
        // Today's cell (weeks start on Sunday).
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the first day's weekday offset from Sunday plus the day minus one: a
        // month starting on Wednesday (offset 3) puts the 10th at cell 12, which is column 5, row
        // 1.
        int cell = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        // The icon sits at the column's centre less 10 dp, and a tenth of a row below the row's
        // text baseline less 5 dp.
        float left = cell % 7 * month.mItemWidth + month.mItemWidth / 2 - SizeUtils.dp2px(10);
        float top = month.mTextBaseLine + cell / 7 * month.mItemHeight + month.mItemHeight / 10 - SizeUtils.dp2px(5);
        assertEquals(1, icons.size());
        assertArrayEquals(new float[]{left, top}, icons.get(0), 0.01f);
    }

    @Test
    public void batteryHealthShowsBroadcastCapacityCurrentAndPrecautions() {
        MainActivity main = AppDriver.launch();
        // Sent as sticky, so the screen reads it when it opens.
        app.sendStickyBroadcast(battery(BATTERY_STATUS_DISCHARGING, 0, 50).putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD)
                .putExtra(EXTRA_TEMPERATURE, 305).putExtra(EXTRA_VOLTAGE, 4012).putExtra(EXTRA_TECHNOLOGY, "Li-ion"));
        main.startActivity(new Intent(main, BatteryHealthActivity.class));
        BatteryHealthActivity health = (BatteryHealthActivity) AppDriver.next(main);
        // 305 tenths of a degree shows as 30.5℃ and 4012 mV as 4.012V; the capacity comes from the
        // power profile.
        assertTrue(AppDriver.texts(health.getWindow().getDecorView()).containsAll(Arrays.asList("良好", "30.5℃", "4.012V", "Li-ion", "1000mAh")));
        // No current file off a phone.
        assertFalse(new File("/sys/class/power_supply/battery/BatteryAverageCurrent").exists());
        assertEquals("未知", text(health.tvCurrent));
        // An unknown health code and a broadcast with no technology both show the unknown text.
        send(battery(BATTERY_STATUS_DISCHARGING, 0, 50).putExtra(EXTRA_HEALTH, 9));
        assertEquals("未知未知", health.tvHealth.getText() + "" + health.tvTechnology.getText());

        AppDriver.tap(health.findViewById(R.id.tvPrecautions));
        PrecautionsActivity precautions = (PrecautionsActivity) AppDriver.next(health);
        assertTrue(AppDriver.texts(precautions.getWindow().getDecorView()).contains(app.getString(R.string.precautions_text)));
        // The back arrow finishes the precautions screen.
        AppDriver.tap(precautions.findViewById(R.id.ivPageBack));
        assertTrue(precautions.isFinishing());
    }
}
