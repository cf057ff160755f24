/*
 * Holds one static push notification icon: loadIcon decodes the raw resource named by
 * PushResources.iconName, and getIcon returns the result, which is null unless the last load
 * succeeded.
 */
package com.solsatra.android.LATAM.GloftLCEF.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class PushIconCache {
    private static Bitmap icon;

    public static Bitmap getIcon() {
        return icon;
    }

    public static boolean loadIcon(final Context context) {
        int id = 0;
        PushIconCache.icon = null;
        try {
            id = context.getResources().getIdentifier(PushResources.iconName, "raw", context.getPackageName());
            PushIconCache.icon = BitmapFactory.decodeResource(context.getResources(), id);
        }
        catch (Exception ex2) {
            PushIconCache.icon = null;
        }
        // getIdentifier yields 0 when no such resource exists, so success also needs a positive
        // id.
        return PushIconCache.icon != null && id > 0;
    }

    static {
        PushIconCache.icon = null;
    }
}
