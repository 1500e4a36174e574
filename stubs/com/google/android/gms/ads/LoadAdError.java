package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load. The stand-in ads always load.
 */
public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }
}
