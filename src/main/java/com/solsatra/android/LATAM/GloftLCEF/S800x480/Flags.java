package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The sound switches the GUI tests: the ScreenSize settings they stand for, taken once, when the
 * interface is initialized.
 */
interface Flags {
    /** Sound on: also gates sound 35 of the main list. */
    static final boolean soundOn = ScreenSize.soundOn;
    /** The sound effects: the tap sound (23) of buttons and list rows. */
    static final boolean clickSound = ScreenSize.sfxOn;
    /** The second sound channel, music: value 23 of the camera state. */
    static final boolean secondaryEnabled = ScreenSize.musicOn;

    /** The same switches under the other names the GUI reads them by. */
    static final boolean soundEnabled = soundOn;
    static final boolean TOUCH_SOUNDS = clickSound;
    static final boolean TAP_SOUND = clickSound;
    static final boolean SELECT_SOUND = clickSound;
    static final boolean SOUND_ENABLED = clickSound;
    static final boolean clickSoundEnabled = clickSound;
    static final boolean clickFeedback = clickSound;
}
