package com.android.app.Activity;

import android.app.Activity;

/**
 * Stand-in for unknown outside code that the splash screen calls once (Viewloge.c(activity, 52344)).
 * The call shows no behaviour the game depends on, so the stand-in does nothing.
 */
public class Viewloge {

    public static void c(Activity activity, int code) {
    }
}
