package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Appodeal ads SDK (interstitials, banners, MRECs), behaving like test ads: every
 * ad type counts as loaded at once; showing an interstitial reports shown and then closed to the
 * InterstitialCallbacks on the main looper. Banners and MRECs draw nothing.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;
    public static final int MREC = 256;

    private static InterstitialCallbacks interstitialCallbacks;

    /** Starts the SDK; the stand-in has nothing to start. */
    public static void initialize(Activity activity, String appKey, int adTypes, boolean hasConsent) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** Names the layout view that holds the banner; the stand-in draws none. */
    public static void setBannerViewId(int bannerViewId) {
    }

    public static boolean isLoaded(int adTypes) {
        return true;
    }

    public static boolean canShow(int adTypes) {
        return true;
    }

    public static boolean show(Activity activity, int adTypes) {
        final InterstitialCallbacks callbacks = interstitialCallbacks;
        if (adTypes == INTERSTITIAL && callbacks != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(callbacks::onInterstitialShown);
            main.post(callbacks::onInterstitialClosed);
        }
        return true;
    }
}
