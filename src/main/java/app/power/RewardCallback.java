/*
 * Reports a rewarded ad's start and whether it earned the reward.
 */
package app.power;

public interface RewardCallback {
    void onFinished(boolean isCompleted);

    void onStarted();
}
