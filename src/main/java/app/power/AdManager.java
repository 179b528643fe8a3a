/*
 * Shows a rewarded video ad behind a spinning loading dialog with a six-second timeout, and shows
 * a splash ad, both through BFYAdMethod. The loading layer, the timer and rewardState are static,
 * so every call shares them. showRewardVideoAd creates the layer and the timer. The ad's show
 * callback cancels the timer and closes the layer. The flow ends when the timer's onFinish or the
 * ad's close callback calls the RewardCallback. Users with full access skip the ad and get success
 * at once.
 */
package app.power;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.welnolio.tgvt.fxqr.R;

import per.goweii.anylayer.AnyLayer;

/**
 * 广告管理类
 */
public class AdManager {

    /**
     * Holds the current loading dialog. Each showLoadingDialog call replaces it, and
     * dismissLoadingDialog closes only the latest one.
     */
    public static AnyLayer loadingLayer;
    public static CountDownTimer loadingTimer;
    /**
     * Read only by the timeout in showRewardVideoAd. It is set to 1 after a failed timeout, and
     * reset to 0 when an ad shows, when an ad closes or when a timeout succeeds.
     */
    public static int rewardState;

    public static int getRewardState() {
        return rewardState;
    }

    public static int setRewardState(int rewardState) {
        AdManager.rewardState = rewardState;
        return rewardState;
    }

    public static CountDownTimer getLoadingTimer() {
        return loadingTimer;
    }

    /**
     * 关闭加载弹窗
     */
    public static void dismissLoadingDialog() {
        // Does nothing if no dialog has been shown yet.
        if (loadingLayer != null) loadingLayer.dismiss();
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline instead of throwing.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when no network is active, and that case returns
            // false.
            return info != null && info.isAvailable();
        }
        return false;
    }

    /**
     * 显示加载弹窗
     */
    public static void showLoadingDialog(Context context, String text) {
        // Neither an outside tap nor Back closes this dialog, so it stays until code calls
        // dismissLoadingDialog.
        loadingLayer = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading_ad)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .bindData(layer -> {
                    TextView loadingText = layer.getView(R.id.tv_text);
                    // text must not be null. An empty string keeps the layout's own text;
                    // VipTaskDialogs passes an empty string.
                    if (!text.equals("")) loadingText.setText(text);
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // One full turn about the image centre every 1000 ms at constant speed,
                    // repeated without end.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
    }

    /**
     * 展示奖励广告
     */
    public static void showRewardVideoAd(Activity activity, String adPosition, boolean isFirstType, final RewardCallback callback) {
        // When the activity is finishing, the method returns without calling the callback. The
        // offline branch below does the same.
        if (activity.isFinishing()) return;
        // VIP, ads off, or today's lock date: reports success at once, with no ad and no
        // onStarted.
        if (PowerModeManager.isFullAccess()) {
            callback.onFinished(true);
            return;
        }

        if (!isNetworkAvailable(activity)) {
            ToastUtils.showShort("网络未连接，请连接网络！");
            return;
        }

        // adPosition becomes the dialog text.
        showLoadingDialog(activity, adPosition);

        // Six-second timeout that ticks every second. onTick only logs the whole seconds left,
        // e.g. 5999 ms logs 5.
        loadingTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                try {
                    // With isFirstType true, a timeout at state 0 shows the failure toast and sets
                    // the state to 1. A later timeout while the state is still 1 resets it to 0
                    // and reports success. With false, success needs state 2.
                    if (getRewardState() == (isFirstType ? 1 : 2)) {
                        setRewardState(0);
                        callback.onFinished(true);
                    } else {
                        ToastUtils.showShort("加载失败，请重试！");
                        setRewardState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.start();

        // The timer starts before the ad request, so the six seconds include the request time.
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                new RewardVideoAdCallBack() {
                    @Override
                    public void onGetReward(boolean b, int i, String s, int i1, String s1) {
                        //奖励发放回调
                    }

                    @Override
                    public void onErrorRewardVideo(boolean isFirst, String adId, int code, boolean isExpired) {
                        //激励视频广告报错回调
                    }

                    @Override
                    public void onShowRewardVideo(boolean isFirst) {
                        //激励视频广告显示回调
                        PreferenceUtil.put("banAd", true);
                        // banAd is set true just before this line and set false again on close, so
                        // it stays true while the ad is on screen.
                        callback.onStarted();
                        // The timer and the layer are handled on the UI thread. Cancelling the
                        // timer here keeps its onFinish from also reporting a result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRewardState(0);
                                if (getLoadingTimer() != null) {
                                    getLoadingTimer().cancel();
                                }
                                dismissLoadingDialog();
                            }
                        });

                    }

                    @Override
                    public void onCloseRewardVideo(boolean isUseful) {
                        //激励视频广告关闭回调（返回本次激励视频广告是否有效）
                        PreferenceUtil.put("banAd", false);
                        // new Handler() binds to the looper of the thread that delivers the close
                        // callback. After 100 ms the state is reset and isUseful is passed on, so
                        // an ad closed early reports false.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRewardState(0);
                                callback.onFinished(isUseful);
                            }
                        }, 100);
                    }
                });
    }

    /**
     * Shows a splash ad in container unless the activity is finishing. The splashAd config
     * defaults to "one". Only the skip event reaches skipCallback; the show, click and error
     * events are ignored.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean realAd, SkipCallback skipCallback) {
        if (activity.isFinishing()) {
            return;
        }
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), realAd,
                BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
                    @Override
                    public void OnShow(boolean b) {
                        //开屏广告展示回调
                    }

                    @Override
                    public void OnClick() {
                        //广告点击回调
                    }

                    @Override
                    public void skipNextPager() {
                        //跳过广告，进入下一页
                        skipCallback.skipNextPager();
                    }

                    @Override
                    public void OnError(boolean b, String s, int i) {
                        //开屏广告报错回调
                    }
                });
    }

}
