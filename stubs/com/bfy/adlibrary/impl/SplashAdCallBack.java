/* Stand-in for the ad SDK (not served by any registry): splash ad listener. */
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean b);

    void OnClick();

    void skipNextPager();

    void OnError(boolean b, String s, int i);
}
