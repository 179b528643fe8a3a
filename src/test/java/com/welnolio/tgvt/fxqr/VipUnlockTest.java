/*
 * Robolectric tests of the VIP unlock flow. The Home badge tvEarlyAccess, or the brush ivBrush,
 * opens a guide overlay. Each rewarded video moves the guide on, through tvStartTask and
 * flStartTask, until "isVip" is saved and a lightning success view plays. The tests act as the ad
 * side by calling onShowRewardVideo and onCloseRewardVideo on BFYAdMethod's static callback. That
 * callback and AdManager.rewardState are static, so reset clears both before and after every test.
 */
package com.welnolio.tgvt.fxqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.welnolio.tgvt.fxqr.fragment.tab.HomeFragment;
import com.welnolio.tgvt.fxqr.view.LightningView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.power.AdManager;
import app.power.RewardCallback;

@RunWith(RobolectricTestRunner.class)
public class VipUnlockTest {

    @Before
    @After
    public void reset() {
        // Static reward state would otherwise carry over from one test into the next.
        AdManager.rewardState = 0;
        BFYAdMethod.rewardVideoAdCallBack = null;
    }

    /** The view with this id in the topmost AnyLayer overlay holding it, or null. */
    private static View layer(Activity activity, int id) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is the activity's own layout. The loop searches only the
        // overlays above it, topmost first.
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            View v = content.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Runs the main looper's tasks one by one (animation frames advance the clock) until cond holds. */
    private static void stepUntil(BooleanSupplier cond) {
        // Capped at 3000 tasks, so a condition that never holds fails the assertion instead of
        // looping forever.
        for (int i = 0; i < 3000 && !cond.getAsBoolean(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(cond.getAsBoolean());
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /** Taps a dialog control, then lets the ad side show and close a video. */
    private static void watchVideo(Activity activity, int id, boolean useful) {
        AppDriver.tap(layer(activity, id));
        BFYAdMethod.rewardVideoAdCallBack.onShowRewardVideo(false);
        AppDriver.idle();
        // useful says whether the video was watched to the end; false plays a video closed early.
        BFYAdMethod.rewardVideoAdCallBack.onCloseRewardVideo(useful);
        AppDriver.idleFor(100);
    }

    /**
     * Collects each onFinished value. An empty list means no answer arrived, and a list filled
     * before returning means the answer came synchronously.
     */
    private static List<Boolean> reward(Activity activity, boolean firstType) {
        List<Boolean> results = new ArrayList<>();
        AdManager.showRewardVideoAd(activity, "", firstType, new RewardCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(boolean isCompleted) {
                results.add(isCompleted);
            }
        });
        return results;
    }

    @Test
    public void badgeGuideTwoTasksUnlockVipAndSmashTheSuccessView() {
        MainActivity main = AppDriver.launch();
        HomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.tvEarlyAccess.getVisibility());
        assertEquals(View.VISIBLE, home.ivBrush.getVisibility());
        // Animation frames run to the end while the launcher idles: restart the brush and watch it.
        home.updateAdVisibility();
        // The brush is expected to slide right once its animation runs.
        stepUntil(() -> home.ivBrush.getTranslationX() > 0);

        AppDriver.tap(home.tvEarlyAccess);
        // tvUseNoAd starts a video request, shown by a spinning ivLoading and the text "加载中…"
        // until the ad side reports the video shown.
        AppDriver.tap(layer(main, R.id.tvUseNoAd));
        assertNotNull(layer(main, R.id.ivLoading).getAnimation());
        assertEquals("加载中…", ((TextView) layer(main, R.id.tv_text)).getText().toString());
        BFYAdMethod.rewardVideoAdCallBack.onShowRewardVideo(false);
        AppDriver.idle();
        assertNull(layer(main, R.id.ivLoading));
        BFYAdMethod.rewardVideoAdCallBack.onCloseRewardVideo(true);
        // A finished first video replaces the guide's opening buttons with the first task,
        // tvStartTask.
        stepUntil(() -> layer(main, R.id.tvStartTask) != null);
        assertNull(layer(main, R.id.tvUseNoAd));

        watchVideo(main, R.id.tvStartTask, true);
        stepUntil(() -> layer(main, R.id.flStartTask) != null);
        assertNull(layer(main, R.id.tvStartTask));
        watchVideo(main, R.id.flStartTask, true);
        stepUntil(() -> layer(main, R.id.lightView) != null);
        assertNull(layer(main, R.id.flStartTask));

        // After the second task the unlock is stored and both Home entry points are hidden.
        assertTrue(SPUtils.getInstance().getBoolean("isVip", false));
        assertEquals(View.GONE, home.tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, home.ivBrush.getVisibility());
        assertTrue(((LightningView) layer(main, R.id.lightView)).animator.isRunning());
        // The success content fades to invisible, and after 2000 ms the whole overlay is gone,
        // leaving only the activity layout.
        stepUntil(() -> layer(main, R.id.clContent).getVisibility() == View.INVISIBLE);
        AppDriver.idleFor(2000);
        assertNull(layer(main, R.id.clContent));
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void guideOpensFromBadgeAndBrushClosesAndIgnoresFastRepeatTaps() {
        MainActivity main = AppDriver.launch();
        HomeFragment home = home(main);
        ViewGroup content = main.findViewById(android.R.id.content);
        AppDriver.tap(home.tvEarlyAccess);
        // The guide's 300 ms in-animation advances the clock: the repeat tap is still within 500 ms.
        AppDriver.tap(home.tvEarlyAccess);
        // Two children means the activity layout plus a single guide, so the repeat tap opened
        // nothing more.
        assertEquals(2, content.getChildCount());
        AppDriver.tap(layer(main, R.id.ivDismiss));
        assertNull(layer(main, R.id.tvUseNoAd));

        // Waiting 500 ms takes the brush tap out of the repeat window; the brush opens the same
        // guide.
        AppDriver.idleFor(500);
        AppDriver.tap(home.ivBrush);
        assertNotNull(layer(main, R.id.tvUseNoAd));
        AppDriver.tap(layer(main, R.id.tvUsAd));
        assertEquals(1, content.getChildCount());
        // Closing by tvUsAd requests no video, so no ad callback is registered.
        assertNull(BFYAdMethod.rewardVideoAdCallBack);
    }

    /**
     * Failed load times out after about 6 seconds with the toast "加载失败，请重试！" and rewardState 1.
     * With state 2 preset, the guide's timeout counts as a reward, resets the state to 0 and
     * advances to tvStartTask.
     */
    @Test
    public void timeoutSucceedsOnlyWhenRewardStateMatchesTheType() {
        MainActivity main = AppDriver.launch();
        AppDriver.tap(home(main).tvEarlyAccess);
        AppDriver.tap(layer(main, R.id.tvUseNoAd));
        AppDriver.idleFor(6000);
        assertEquals("加载失败，请重试！", AppDriver.latestToast());
        assertNull(layer(main, R.id.ivLoading));
        assertNotNull(layer(main, R.id.tvUseNoAd));
        assertEquals(1, AdManager.rewardState);

        AdManager.rewardState = 2;
        AppDriver.tap(layer(main, R.id.tvUseNoAd));
        AppDriver.idleFor(6500);
        assertEquals(0, AdManager.rewardState);
        assertNull(layer(main, R.id.tvUseNoAd));
        assertNotNull(layer(main, R.id.tvStartTask));

        // A firstType request from state 0 gets no answer and leaves state 1; repeated from state
        // 1, its timeout answers true and resets the state to 0.
        List<Boolean> first = reward(main, true);
        AppDriver.idleFor(6000);
        assertTrue(first.isEmpty());
        assertEquals(1, AdManager.rewardState);
        first = reward(main, true);
        AppDriver.idleFor(6000);
        assertEquals(List.of(true), first);
        assertEquals(0, AdManager.rewardState);
    }

    @Test
    public void noNetworkOnlyToastsAndFinishingActivityGetsNoAnswer() {
        MainActivity main = AppDriver.launch();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the guide request show the toast "网络未连接，请连接网络！" without
        // loading or registering an ad callback. The later checks show that no timeout toast
        // follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.tap(home(main).tvEarlyAccess);
        AppDriver.tap(layer(main, R.id.tvUseNoAd));
        assertEquals("网络未连接，请连接网络！", AppDriver.latestToast());
        assertNull(layer(main, R.id.ivLoading));
        assertNull(BFYAdMethod.rewardVideoAdCallBack);
        AppDriver.idleFor(7000);
        assertEquals("网络未连接，请连接网络！", AppDriver.latestToast());
        assertNotNull(layer(main, R.id.tvUseNoAd));

        // Even for a VIP, a finishing activity gets no answer; compare the synchronous true a VIP
        // gets in the next test.
        SPUtils.getInstance().put("isVip", true);
        main.finish();
        List<Boolean> results = reward(main, false);
        AppDriver.idleFor(7000);
        assertTrue(results.isEmpty());
    }

    /**
     * Full access comes either from "isVip" or from a "lock_date" equal to today in yyyy.MM.dd.
     * Yesterday's date gives neither hidden badges nor an immediate reward.
     */
    @Test
    public void vipOrTodaysLockDateGivesFullAccess() {
        SPUtils.getInstance().put("isVip", true);
        MainActivity main = AppDriver.launch();
        assertEquals(View.GONE, home(main).tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, home(main).ivBrush.getVisibility());
        assertEquals(List.of(true), reward(main, false));
        assertNull(layer(main, R.id.ivLoading));

        SPUtils.getInstance().put("isVip", false);
        long day = 24L * 3600 * 1000;
        SPUtils.getInstance().put("lock_date", TimeUtils.millis2String(System.currentTimeMillis() - day, "yyyy.MM.dd"));
        main = AppDriver.launch();
        assertEquals(View.VISIBLE, home(main).tvEarlyAccess.getVisibility());
        assertTrue(reward(main, false).isEmpty());

        SPUtils.getInstance().put("lock_date", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
        main = AppDriver.launch();
        assertEquals(View.GONE, home(main).tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, home(main).ivBrush.getVisibility());
        // The hidden badge opens no guide.
        AppDriver.tap(home(main).tvEarlyAccess);
        assertNull(layer(main, R.id.tvUseNoAd));
        assertEquals(List.of(true), reward(main, false));
    }

    /**
     * ivClose on a task opens a dialog whose flContinueTask plays a video. That video is counted
     * for the closed task: the first continue leads to flStartTask, and the second leads to the
     * success view.
     */
    @Test
    public void giveUpContinueResumesTheClosedTask() {
        MainActivity main = AppDriver.launch();
        AppDriver.tap(home(main).tvEarlyAccess);
        watchVideo(main, R.id.tvUseNoAd, true);
        stepUntil(() -> layer(main, R.id.tvStartTask) != null);

        AppDriver.tap(layer(main, R.id.ivClose));
        assertNull(layer(main, R.id.tvStartTask));
        watchVideo(main, R.id.flContinueTask, true);
        stepUntil(() -> layer(main, R.id.flStartTask) != null);
        assertNull(layer(main, R.id.flContinueTask));

        AppDriver.tap(layer(main, R.id.ivClose));
        watchVideo(main, R.id.flContinueTask, true);
        stepUntil(() -> layer(main, R.id.lightView) != null);
        assertNull(layer(main, R.id.flStartTask));
        assertTrue(SPUtils.getInstance().getBoolean("isVip", false));
    }

    /**
     * A video closed early shows the toast "未看完，不能获得奖励！" and stays on the first task. Even after
     * 6500 ms no other toast replaces it and the guide does not advance.
     */
    @Test
    public void videoClosedEarlyToastsAndKeepsTheTask() {
        MainActivity main = AppDriver.launch();
        AppDriver.tap(home(main).tvEarlyAccess);
        watchVideo(main, R.id.tvUseNoAd, true);
        stepUntil(() -> layer(main, R.id.tvStartTask) != null);
        watchVideo(main, R.id.tvStartTask, false);
        assertEquals("未看完，不能获得奖励！", AppDriver.latestToast());
        AppDriver.idleFor(6500);
        assertNotNull(layer(main, R.id.tvStartTask));
        assertNull(layer(main, R.id.flStartTask));
        assertEquals("未看完，不能获得奖励！", AppDriver.latestToast());
    }
}
