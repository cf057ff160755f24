package com.solsatra.android.LATAM.GloftLCEF.PushNotification;

/**
 * Resources of the push notifications: the icon is the raw resource of this name.
 */
public final class PushResources {
    public static String iconName = "push_icon";
}
