/*
 * Stand-in for the push notification library's registration: the language the notifications
 * are sent in and the id the device got from the push service. With no push service here, the
 * device gets one random id per run.
 */
package com.solsatra.android2d.notification;

import java.util.UUID;

public final class PushRegistration {

    private static String language;
    private static String registrationId;

    private PushRegistration() {
    }

    public static synchronized void setLanguage(final String lang) {
        language = lang;
    }

    /** The device's registration id. */
    public static synchronized String getRegistrationId() {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }
}
