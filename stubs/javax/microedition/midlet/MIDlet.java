/*
 * Stand-in for the MIDP layer: the MIDlet, written over android.app.Activity.
 * onCreate starts the program through startApp(); pause and resume reach the shown
 * Displayable as hideNotify/showNotify.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Locale;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class MIDlet extends Activity {

    public abstract void startApp();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // MIDP answers its locale through System.getProperty too
        System.setProperty("microedition.locale", getAppProperty("microedition.locale"));
        startApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Displayable shown = Display.getDisplay(this).getCurrent();
        if (shown != null) {
            shown.hideNotify();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Displayable shown = Display.getDisplay(this).getCurrent();
        if (shown != null) {
            shown.showNotify();
        }
    }

    /**
     * The system properties of MIDP; any other name is an application attribute: a meta-data
     * entry of the manifest's application element.
     */
    public String getAppProperty(String name) {
        Locale locale = Locale.getDefault();
        switch (name) {
            case "microedition.locale":
                return locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
            case "microedition.locale.country":
                return locale.getCountry();
            case "microedition.locale.simcountry":
                TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                return phone == null ? null : phone.getSimCountryIso();
            default:
                try {
                    Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                    return data == null || data.get(name) == null ? null : String.valueOf(data.get(name));
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
        }
    }

    /**
     * MIDlet:// requests act on this activity; other URLs open in the device's viewer.
     * Returns false: the MIDlet need not exit first.
     */
    public boolean platformRequest(String url) throws javax.microedition.io.ConnectionNotFoundException {
        if (url.equals("MIDlet://minimize")) {
            moveTaskToBack(true);
        } else if (url.equals("MIDlet://stayAwake") || url.equals("MIDlet://allowSleep")) {
            final boolean awake = url.endsWith("stayAwake");
            runOnUiThread(() -> {
                if (awake) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                throw new javax.microedition.io.ConnectionNotFoundException(url);
            }
        }
        return false;
    }
}
