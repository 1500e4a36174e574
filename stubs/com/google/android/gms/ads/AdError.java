package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError: why an ad failed. The stand-in ads never fail.
 */
public class AdError {
    private final String message;

    protected AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
