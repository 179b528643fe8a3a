/*
 * Receives showSplashAd's signal to move past the splash page.
 */
package app.power;

public interface SkipCallback {
    void skipNextPager();
}
