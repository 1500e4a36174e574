package com.appodeal.ads;

/**
 * Stand-in for the Appodeal SDK's InterstitialCallbacks: hears what happens to interstitials
 * (see {@link Appodeal}).
 */
public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialShowFailed();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialExpired();
}
