/*
 * Runs a chain of dialogs in which the user watches rewarded ads to unlock a reward. Each task
 * button calls handleTaskReward with a step number. A completed ad dismisses the current dialog,
 * and 500 ms later opens the next one. Step 1 from the guide opens the first task, 2 opens the
 * second task, and 3 opens the unlock success dialog, which calls UnlockListener.onUnlocked.
 * Closing a task dialog opens a give-up dialog that can resume the same step.
 */
package app.power;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.view.LightningView;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 会员任务
 */
public class VipTaskDialogs {

    public Activity activity;
    /**
     * May be null; showUnlockSuccessDialog checks before calling it.
     */
    public UnlockListener unlockListener;

    public VipTaskDialogs(Activity activity, UnlockListener unlockListener) {
        this.activity = activity;
        this.unlockListener = unlockListener;
    }

    /**
     * 任务1
     */
    public void showFirstTaskDialog() {
        // Neither an outside tap nor Back closes this dialog. It leaves through a finished ad or
        // the close button.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_vip_first_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClick(R.id.tvStartTask, (layer, view) -> {
                    // 2 means a finished ad opens the second task dialog.
                    handleTaskReward(layer, 2);
                })
                .onClickToDismiss(R.id.ivClose, (layer, view) -> {
                    // 放弃弹窗
                    showGiveUpDialog(2);
                })
                .show();
    }

    /**
     * 放弃弹窗
     */
    public final void showGiveUpDialog(int type) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_give_up_1)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClick(R.id.flContinueTask, (layer, view) -> {
                    // The event code depends on whether the dialog came from the first task (2) or
                    // the second (3).
                    reportEvent(type == 2 ? "020_.2.1.0_ad12" : "023_.2.1.0_ad15");
                    // The give-up layer is passed in, so a finished ad closes it and moves on as
                    // if the task button had been pressed. The task dialog itself was already
                    // closed by ivClose.
                    handleTaskReward(layer, type);
                })
                .onClickToDismiss(R.id.ivClose)
                .show();
    }

    /**
     * 引导广告弹窗
     */
    public void showGuideAdDialog() {
        // Slides in from the bottom. ivDismiss and tvUsAd only close it, while tvUseNoAd starts
        // the step-1 ad.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_guide_ad_task)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.BOTTOM) // 设置内容视图显示在底部
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target); // 执行底部进入动画
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target); // 执行底部退出动画
                    }
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClickToDismiss(R.id.tvUsAd)
                .onClick(R.id.tvUseNoAd, (layer, view) -> {
                    // 立即开始广告任务
                    handleTaskReward(layer, 1);
                })
                .show();
    }

    /**
     * 任务2
     */
    public final void showSecondTaskDialog() {
        // Close opens the give-up dialog for step 3, so resuming from there still leads to the
        // unlock.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_vip_second_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClickToDismiss(R.id.ivClose, (layer, view) -> {
                    // 放弃弹窗
                    showGiveUpDialog(3);
                })
                .onClick(R.id.flStartTask, (layer, view) -> {
                    // 开始广告任务
                    handleTaskReward(layer, 3);
                })
                .show();
    }

    /**
     * 解锁成功弹窗
     */
    public final void showUnlockSuccessDialog() {
        // The listener runs before the dialog shows, so the unlock does not wait for the
        // animation.
        if (unlockListener != null) unlockListener.onUnlocked();
        AnyLayer.with(activity)
                .contentView(R.layout.view_unlock_success)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target); // 执行渐显动画
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target); // 执行渐隐动画
                    }
                })
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer layer) {
                        // The lightning effect starts only once the layer is visible.
                        LightningView view = layer.getView(R.id.lightView);
                        view.startLightning();
                    }

                    @Override
                    public void onDismiss(AnyLayer layer) {

                    }
                })
                .bindData(layer -> {
                    ConstraintLayout clContent = layer.getView(R.id.clContent);
                    FrameLayout flRootView = layer.getView(R.id.clRootView);
                    // After 800 ms the root background goes clear, and the content view goes to
                    // ParticleSmasher with a ParticleEndListener that dismisses this layer when
                    // its a() runs.
                    clContent.postDelayed(() -> {
                        flRootView.setBackgroundColor(Color.TRANSPARENT);
                        new ParticleSmasher(activity)
                                .f(clContent)
                                .j(2)
                                .c(new ParticleEndListener(this, layer))
                                .l();
                    }, 800);
                })
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .show();
    }

    /**
     * 颁奖执行
     */
    public final void handleTaskReward(AnyLayer layer, int type) {
        // Empty text keeps the loading dialog's default text. With isFirstType false, a timeout
        // counts as success only when rewardState is 2.
        AdManager.showRewardVideoAd(activity, "", false, new RewardCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(boolean isCompleted) {
                if (isCompleted) {
                    // The layer is dismissed only on success. On failure it stays open, so the
                    // user can retry the task.
                    if (layer != null) layer.dismiss();
                    switch (type) {
                        case 1:
                            // new Handler() uses the looper of the thread that delivers
                            // onFinished. Any other type dismisses the layer and opens nothing.
                            new Handler().postDelayed(() -> showFirstTaskDialog(), 500);
                            break;
                        case 2:
                            new Handler().postDelayed(() -> showSecondTaskDialog(), 500);
                            break;
                        case 3:
                            new Handler().postDelayed(() -> showUnlockSuccessDialog(), 500);
                            break;
                    }
                } else {
                    // A failed or skipped ad shows a toast and keeps the current step.
                    ToastUtils.showShort("未看完，不能获得奖励！");
                }
            }
        });
    }

    /**
     * 任务监听
     */
    public interface UnlockListener {
        /**
         * Called when the unlock-success dialog is about to show.
         */
        void onUnlocked();
    }

    /**
     * 埋点事件，当前为空实现
     *
     * @param eventCode 事件编码
     */
    public void reportEvent(String eventCode) {
    }
}
