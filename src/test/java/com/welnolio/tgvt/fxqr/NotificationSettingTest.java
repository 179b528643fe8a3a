/*
 * Robolectric tests for the Settings tab and the notification bar it controls. Each test launches
 * the app, opens the Settings tab and taps the bar switch, while the shadow AppOpsManager grants
 * or refuses the write-settings op. The posted notification's remote views are inflated to read
 * their labels and colours. The test subscribes to UpdateModeEvent for its lifetime, so mode
 * changes made from the bar are checked in order alongside the stored powerMode.
 */
package com.welnolio.tgvt.fxqr;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.welnolio.tgvt.fxqr.fragment.tab.SettingFragment;
import com.welnolio.tgvt.fxqr.receiver.NotificationBroadcast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Settings tab (switch, rows, privacy dot) and the notification bar's mode labels. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {
    /**
     * Ordered so that index + 1 is the mode state, 1 create through 4 sleep.
     */
    private static final int[] MODES = {R.id.tvCreateMode, R.id.tvSmartMode, R.id.tvLongMode, R.id.tvSleepMode};
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * States received from UpdateModeEvent, in posting order.
     */
    private final List<Integer> events = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        // Registered for each test and unregistered after it, so events never reach a finished
        // test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMode(UpdateModeEvent event) {
        events.add(event.getState());
    }

    @Test
    public void refusedGrantKeepsSwitchOffThenOnlyToasts() {
        // MODE_ERRORED refuses the write-settings op.
        grant(false);
        SettingFragment s = openSettings();
        // Without the grant, the tap asks for it instead of turning the bar on.
        AppDriver.tap(s.barSwitch);
        assertFalse(s.barSwitch.isChecked());
        // The refusal leaves openBar false.
        assertFalse(SPUtils.getInstance().getBoolean("openBar", true));
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // A cancelled request is remembered as a refusal.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission1", false));

        // Once the grant is refused, a tap starts nothing and only shows the toast.
        AppDriver.tap(s.barSwitch);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请先开启修改系统设置权限", AppDriver.latestToast());
        assertFalse(s.barSwitch.isChecked());
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void grantGivenOnReturnTurnsBarOn() {
        grant(false);
        SettingFragment s = openSettings();
        AppDriver.tap(s.barSwitch);
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Granted before the result arrives, so returning turns the bar on.
        grant(true);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(s.barSwitch.isChecked());
        assertTrue(SPUtils.getInstance().getBoolean("openBar", false));
        assertNotNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void switchedOffWhileGrantIsGoneStaysOffOnceGranted() {
        SettingFragment s = openSettings();
        AppDriver.tap(s.barSwitch);
        grant(false); // taken back in the system settings while the bar is on
        AppDriver.tap(s.barSwitch);
        Intent ask = shadowOf(main).getNextStartedActivity();
        grant(true);
        // The grant arrives after the switch was turned off, and the switch stays off with no bar
        // posted.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertFalse(s.barSwitch.isChecked());
        assertFalse(SPUtils.getInstance().getBoolean("openBar", true));
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void switchShowsAndCancelsBarAndStaysOnAfterRelaunch() {
        SettingFragment s = openSettings();
        assertFalse(s.barSwitch.isChecked());
        AppDriver.tap(s.barSwitch);
        assertTrue(SPUtils.getInstance().getBoolean("openBar", false));
        View bar = bar();
        // Title, the one-tap action, then the four mode labels in MODES order.
        assertEquals(asList("省电助手", "一键省电", "自定义模式", "智能模式", "长续航模式", "超强省电模式"), AppDriver.texts(bar));
        ImageView logo = bar.findViewById(R.id.ivLogo);
        assertEquals(R.mipmap.ic_launcher_round, shadowOf(logo.getDrawable()).getCreatedFromResId());

        AppDriver.tap(s.barSwitch);
        assertFalse(SPUtils.getInstance().getBoolean("openBar", true));
        assertNull(shadowOf(nm).getNotification(1));

        AppDriver.tap(s.barSwitch);
        // Cleared so that the relaunch has to post the bar itself.
        nm.cancelAll();
        s = openSettings(); // a new launch re-checks the stored choice after 300 ms
        // The relaunch restores the switch and posts the bar again.
        assertTrue(s.barSwitch.isChecked());
        assertNotNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void barLightsTheStoredModeOnly() {
        SettingFragment s = openSettings();
        // 7 is outside 1..4 and lights no label; each round switches the bar on to read it, then
        // off again.
        for (int mode : new int[]{1, 2, 3, 4, 7}) {
            SPUtils.getInstance().put("powerMode", mode);
            AppDriver.tap(s.barSwitch);
            assertEquals(mode <= 4 ? mode : 0, lit(bar()));
            AppDriver.tap(s.barSwitch);
        }
    }

    @Test
    public void modeLabelsApplyTheirModeFromTheBar() {
        AppDriver.tap(openSettings().barSwitch);
        int[][] taps = {{R.id.tvSmartMode, 2}, {R.id.tvLongMode, 3}, {R.id.tvSleepMode, 4}, {R.id.tvCreateMode, 1}};
        for (int[] t : taps) { // create comes last: nothing was saved for it, and it must not crash
            AppDriver.tap(bar().findViewById(t[0]));
            // Each label stores its mode, and the re-posted bar lights it.
            assertEquals(t[1], SPUtils.getInstance().getInt("powerMode", 0));
            assertEquals(t[1], lit(bar()));
        }
        // One event per tap, in tap order.
        assertEquals(asList(2, 3, 4, 1), events);
    }

    @Test
    public void labelTapRepostsBarButUnknownActionChangesNothing() {
        AppDriver.tap(openSettings().barSwitch);
        View bar = bar();
        nm.cancelAll(); // only a handled tap posts the bar again
        // Fed straight to the receiver; an action it does not know must not post, store or send
        // anything.
        new NotificationBroadcast().onReceive(app, new Intent("notify_other"));
        AppDriver.idle();
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(0, SPUtils.getInstance().getInt("powerMode", 0));
        assertTrue(events.isEmpty());

        AppDriver.tap(bar.findViewById(R.id.tvSmartMode));
        // A known label re-posts the bar with its mode lit.
        assertEquals(2, lit(bar()));
    }

    @Test
    public void powerSaveLabelOpensPowerSaveOnce() {
        SettingFragment s = openSettings();
        AppDriver.tap(s.barSwitch);
        AppDriver.tap(s.barSwitch);
        AppDriver.tap(s.barSwitch); // the bar switched on twice
        AppDriver.tap(bar().findViewById(R.id.tvPowSave));
        int opened = 0;
        // Counts power-save starts among all started activities; switching the bar on twice must
        // still open the screen only once.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(PowerSaveActivity.class.getName())) opened++;
        }
        assertEquals(1, opened);
        // The power-save label also stores and posts mode 3.
        assertEquals(3, lit(bar()));
        // Only the one mode 3 event arrives.
        assertEquals(asList(3), events);
    }

    @Test
    public void feedbackShareAndScoreRowsSendTheirIntents() {
        SettingFragment s = openSettings();
        AppDriver.tap(s.requireView().findViewById(R.id.flFeedback));
        // Feedback opens the web screen.
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppDriver.tap(s.requireView().findViewById(R.id.flInvited));
        // Sharing goes through a chooser that wraps an ACTION_SEND with the app name as its text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("省电助手", send.getStringExtra(Intent.EXTRA_TEXT));
        AppDriver.tap(s.requireView().findViewById(R.id.flScore));
        // Scoring opens a market URI for the package.
        assertEquals("market://details?id=com.welnolio.tgvt.fxqr", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateRowOpensAboutWithNameAndVersion() {
        AppDriver.tap(openSettings().requireView().findViewById(R.id.flUpdate));
        AboutActivity about = (AboutActivity) AppDriver.next(main);
        assertEquals("省电助手", about.tvAppName.getText().toString());
        assertEquals("版本号：1.0.0", about.tvVersion.getText().toString());
    }

    @Test
    public void privacyDotShowsOnlyWhileStoredPolicyDiffers() {
        // With nothing stored the dot stays hidden; a stored policy value that differs shows it.
        assertEquals(View.GONE, openSettings().viewTag.getVisibility());
        PreferenceUtil.put("PrivacyPolicy", "v2");
        assertEquals(View.VISIBLE, openSettings().viewTag.getVisibility());
    }

    /** Launches the app and opens the Settings tab, past its 300 ms re-check. */
    private SettingFragment openSettings() {
        // Kept in main so that tests can read the activities it starts.
        main = AppDriver.launch();
        AppDriver.tap(main.tvTabSetting);
        // Waits out the tab's 300 ms re-check of the stored switch state.
        AppDriver.idleFor(300);
        return (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    private void grant(boolean allowed) {
        // Sets the write-settings op for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The posted bar, laid out as the status bar would show it. */
    private View bar() {
        Notification n = shadowOf(nm).getNotification(1);
        // Inflates the notification's remote views into a detached parent so they can be read like
        // a layout.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    /** The lit mode label (1 create .. 4 sleep; 0 none); every other label must be dimmed. */
    private int lit(View bar) {
        int lit = 0;
        for (int i = 0; i < MODES.length; i++) {
            int colour = ((TextView) bar.findViewById(MODES[i])).getCurrentTextColor();
            // At most one label may carry the lit colour; a second one fails the assertion.
            if (colour == app.getColor(R.color.bg_0965FF)) {
                assertEquals(0, lit);
                lit = i + 1;
            } else {
                // Every label that is not lit must have the dimmed colour.
                assertEquals(app.getColor(R.color.tv_7D879E), colour);
            }
        }
        return lit;
    }
}
