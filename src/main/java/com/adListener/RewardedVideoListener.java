/*
 * Tells the game a rewarded video is ready, completed or failed.
 */
package com.adListener;

public interface RewardedVideoListener {
    void rewardedVideoReady();

    void rewaredVideoCompleted();

    void rewardVideoFailed();
}
