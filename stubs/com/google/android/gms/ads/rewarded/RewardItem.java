package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem: the reward of a watched rewarded ad. The game
 * grants its own reward and reads nothing from it.
 */
public interface RewardItem {
}
