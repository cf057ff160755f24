/*
 * Stand-in for the wrapper library's device information: the device's name from android.os.Build
 * and its id from Settings.Secure.
 */
package com.solsatra.android.wrapper;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Maker and model, e.g. "Google Pixel 8". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The device's ANDROID_ID, or null when it cannot be read. */
    public static String getDeviceId() {
        try {
            final Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
