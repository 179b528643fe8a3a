/*
 * Home tab: shows the app name, two panels that open RemainingActivity and PowerModeActivity, and
 * an unlock prompt made of a text and a swinging brush image. The prompt is visible only while
 * PowerModeManager.isFullAccess() is false and BFYMethod.isShowAdState() is true.
 * updateAdVisibility, onResume and the unlock callback all apply this same test. The brush
 * animation started from onViewReady is cancelled in onDestroyView.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ToastUtils;
import com.welnolio.tgvt.fxqr.BaseActivity;
import com.welnolio.tgvt.fxqr.PowerModeActivity;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.RemainingActivity;

import app.power.battery.core.base.BaseFragment;
import app.power.PowerModeManager;
import app.power.VipTaskDialogs;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.ivScreeen)
    public ImageView ivScreeen;
    @BindView(R.id.tvEarlyAccess)
    public TextView tvEarlyAccess;
    @BindView(R.id.ivBrush)
    public ImageView ivBrush;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    /**
     * The brush's endless swing, cancelled with the view.
     */
    public ObjectAnimator brushAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        adaptScreen(ivScreeen);
        tvTitle.setText(AppUtils.getAppName());
        updateAdVisibility();
        setClickListeners(new int[]{R.id.clTop, R.id.clBottom,R.id.ivBrush,R.id.tvEarlyAccess}, view -> {
            // For all four ids, a tap is dropped before dispatch when isFastClick() returns true.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.clTop:
                    startActivity(new Intent(requireActivity(), RemainingActivity.class));
                    break;
                case R.id.clBottom:
                    // Below API 23 there is no write-settings permission to check, so the power
                    // mode screen opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireContext())) {
                        // When the flag stored under isRefusePermission is true, the tap only
                        // shows a toast and does not ask again. The same key is passed to
                        // requestWriteSettings below.
                        if (SPUtils.getInstance().getBoolean("isRefusePermission", false)) {
                            ToastUtils.showShort(R.string.toast_open_permission);
                            return;
                        }
                        // ask for the write-settings permission, then open the power mode screen once granted
                        ((BaseActivity) requireActivity()).requestWriteSettings("isRefusePermission", () -> {
                            // The activity opens only if the permission holds when the callback
                            // runs.
                            if (Settings.System.canWrite(requireContext())) {
                                startActivity(new Intent(requireActivity(), PowerModeActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(requireActivity(), PowerModeActivity.class));
                    }
                    break;
                // The text and the brush both open the same unlock dialog.
                case R.id.tvEarlyAccess:
                case R.id.ivBrush:
                    showUnlockDialog();
                    break;
                default:
                    break;
            }
        });
    }
    public final void updateAdVisibility() {
        // In the hidden case the method returns before an animator is created, so no animation
        // starts for this view.
        if (PowerModeManager.isFullAccess() || !BFYMethod.isShowAdState()) {
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            return;
        }
        // Translates the brush along X from 0 to the value SizeUtils.dp2px(15.0F) returns. Each direction
        // takes 1000 ms, so a full out-and-back cycle is 2 s. With REVERSE and INFINITE it repeats
        // until onDestroyView cancels it.
        brushAnimator = ObjectAnimator.ofFloat(ivBrush, "translationX", 0, SizeUtils.dp2px(15.0F));
        brushAnimator.setDuration(1000);
        brushAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        brushAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        brushAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        brushAnimator.start();
    }
    public final void showUnlockDialog() {
        // Uses the same test as updateAdVisibility, so no dialog appears when the prompt is meant
        // to be hidden.
        if (PowerModeManager.isFullAccess() || !BFYMethod.isShowAdState())
            return;

        new VipTaskDialogs((Activity) requireContext(), new VipTaskDialogs.UnlockListener() {
            @Override
            public void onUnlocked() {
                // On unlock the VIP flag is set, event 4 is sent, and both prompt views are
                // checked again. They are hidden only if isFullAccess() reports true after
                // setVip(true).
                PowerModeManager.setVip(true);
                BaseFragment.sendEvent(4, null);
                tvEarlyAccess.setVisibility((!PowerModeManager.isFullAccess() && BFYMethod.isShowAdState())?View.VISIBLE:View.GONE);
                ivBrush.setVisibility(PowerModeManager.isFullAccess() || !BFYMethod.isShowAdState()?View.GONE:View.VISIBLE);

            }
        }).showGuideAdDialog();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless animation so it does not keep running against the old brush view.
        if (brushAnimator != null) brushAnimator.cancel();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so the prompt follows access changes made elsewhere. Only
        // visibility changes here; the animator is not restarted.
        tvEarlyAccess.setVisibility((!PowerModeManager.isFullAccess() && BFYMethod.isShowAdState())?View.VISIBLE:View.GONE);
        ivBrush.setVisibility(PowerModeManager.isFullAccess() || !BFYMethod.isShowAdState()?View.GONE:View.VISIBLE);
    }
}
