/*
 * Settings tab: a switch that turns NotificationService's notification on and off, four entries
 * for feedback, sharing, rating and the about screen, and a marker view shown while the stored
 * privacy-policy value differs from the configured one. The fragment binds to NotificationService
 * when its view is ready and unbinds when the view is destroyed, and notificationService stays
 * null until onServiceConnected runs. The switch state is saved under openBar. On API 23 and up
 * the switch is forced off while the app cannot write system settings.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.welnolio.tgvt.fxqr.AboutActivity;
import com.welnolio.tgvt.fxqr.BaseActivity;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.service.NotificationService;

import app.power.battery.core.base.BaseFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

@SuppressLint("NonConstantResourceId,UseSwitchCompatOrMaterialCode")
public class SettingFragment extends BaseFragment implements ServiceConnection{
    @BindView(R.id.barSwitch)
    public Switch barSwitch;//状态栏开关
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.viewTag)
    public View viewTag;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        adaptScreen(iv_screen);
        // BIND_AUTO_CREATE creates the service if needed. The binding belongs to the activity, so
        // it has to be released in onDestroyView.
        requireActivity().bindService(new Intent(requireContext(), NotificationService.class), this, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireContext())) {
            // Without write-settings permission the saved choice is overwritten with false, so
            // openBar and the switch agree.
            SPUtils.getInstance().put("openBar", false);
            barSwitch.setChecked(false);
        } else {
            // Writes back the value it just read, which stores false when openBar was missing.
            SPUtils.getInstance().put("openBar", SPUtils.getInstance().getBoolean("openBar", false));
            // The saved state is applied after 300 ms through a Handler on the current thread's
            // looper. If this changes the switch, onCheckChange runs and acts on the new state.
            new Handler().postDelayed(() -> barSwitch.setChecked(SPUtils.getInstance().getBoolean("openBar", false)), 300);
        }
    }
    @OnCheckedChanged(R.id.barSwitch)
    public void onCheckChange(CompoundButton buttonView, boolean isChecked) {
        Log.i("aosnid","onCheckChange1: "+(notificationService==null));
        Log.i("aosnid","onCheckChange2: "+(notificationService==null));
        // Same gate as in onViewReady. Unchecking here does not call this handler again: the switch
        // calls no listener while it is already calling one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireContext())) {
            SPUtils.getInstance().put("openBar", false);
            barSwitch.setChecked(false);
            // A refusal saved under isRefusePermission1 ends here with a toast. This key is
            // separate from the isRefusePermission key the home tab uses.
            if (SPUtils.getInstance().getBoolean("isRefusePermission1", false)) {
                ToastUtils.showShort(R.string.toast_open_permission);
                return;
            }
            // ask for the write-settings permission and apply the choice once it is granted
            ((BaseActivity) requireActivity()).requestWriteSettings("isRefusePermission1", () -> {
                if (Settings.System.canWrite(requireContext())) {
                    // isChecked is the value the user asked for, captured before the switch was
                    // forced off above. It is applied again only if the permission now holds.
                    SPUtils.getInstance().put("openBar", isChecked);
                    barSwitch.setChecked(isChecked);
                    if (isChecked) {
                        Log.i("aosnid","onCheckChange3: "+(notificationService==null));
                        // If onServiceConnected has not run yet, nothing is shown, although
                        // openBar is already saved as checked.
                        if (notificationService != null)
                            notificationService.showNotification();
                    } else {
                        NotificationManager manager = (NotificationManager) requireActivity()
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager==null)return;
                        // cancelAll removes every notification this app has posted, not just the
                        // service's.
                        manager.cancelAll();
                    }
                }
            });
        } else {
            // With permission, or below API 23, the choice is saved and applied at once. This path
            // calls startNotifications, while the callback above calls showNotification.
            SPUtils.getInstance().put("openBar", isChecked);
            if (isChecked) {
                Log.i("aosnid","onCheckChange4: "+(notificationService==null));
                if (notificationService != null)
                    notificationService.startNotifications();
            } else {
                NotificationManager manager = (NotificationManager) requireActivity()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager==null)return;
                manager.cancelAll();

            }

        }
    }

    /**
     * Set from the LocalBinder in onServiceConnected; each use in onCheckChange checks it for null
     * first.
     */
    public NotificationService notificationService;
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast works only if the binder handed over is a NotificationService.LocalBinder.
        NotificationService.LocalBinder binder = (NotificationService.LocalBinder) service;
        notificationService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bindService call in onViewReady, so each view binds once and releases once.
        requireActivity().unbindService(this);
    }
    @OnClick({R.id.flFeedback, R.id.flInvited, R.id.flScore, R.id.flUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flFeedback:
                // Does nothing while ActivityUtils.getTopActivity() is a WebActivity. The flUpdate case does the
                // same for AboutActivity.
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.flInvited:
                BFYMethod.share(requireContext());
                break;
            case R.id.flScore:
                BFYMethod.score(requireContext());
                break;
            case R.id.flUpdate:
                if (ActivityUtils.getTopActivity() instanceof AboutActivity) return;
                startActivity(new Intent(requireContext(), AboutActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // viewTag is hidden only when BFYConfig's PrivacyPolicy value equals the one stored in
        // PreferenceUtil. Both are read with the same default, and the check is repeated on every
        // resume.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy","").equals(PreferenceUtil.getString("PrivacyPolicy",""))?View.GONE:View.VISIBLE);
    }
}
