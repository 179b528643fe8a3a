/* Stand-in for the ad SDK (not served by any registry): reward video listener. */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onGetReward(boolean b, int i, String s, int i1, String s1);

    void onErrorRewardVideo(boolean isFirst, String adId, int code, boolean isExpired);

    void onShowRewardVideo(boolean isFirst);

    void onCloseRewardVideo(boolean isUseful);
}
