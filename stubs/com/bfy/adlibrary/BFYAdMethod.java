/* Stand-in for the ad SDK (not served by any registry): no ad fill. */
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static String adConfig;

    /** Listener of the pending reward video request (tests drive it). */
    public static RewardVideoAdCallBack rewardVideoAdCallBack;

    public static void initAd(Context context, String config) {
        adConfig = config;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean realAd, String splashAd, SplashAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callBack.OnError(false, "no ad fill", -1);
            callBack.skipNextPager();
        });
    }

    public static void showRewardVideoAd(Activity activity, boolean isFirst, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        rewardVideoAdCallBack = callBack;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onErrorRewardVideo(isFirst, "", -1, false));
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String adServer, String adJson) {
        container.removeAllViews();
    }
}
