package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (an ad network the app starts at launch): the stand-in
 * serves no ads, so starting it does nothing.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
