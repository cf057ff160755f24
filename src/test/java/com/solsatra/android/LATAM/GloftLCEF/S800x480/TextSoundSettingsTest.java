/*
 * Checks GameState2's settings round trip through the record store, the switches that gate music,
 * the configured links and the network check, all through static fields. reset() runs after each
 * test and turns sound back on at full volume with language 0. This way no test leaves the next
 * one muted or in another language.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Text ids, settings kept in the record store, the sound switches, links and the network. */
@RunWith(MidpTestRunner.class)
public class TextSoundSettingsTest {

    @After
    public void reset() {
        // All four switches go back on and both volumes back to 100.
        GameState2.soundEnabled = GameState2.musicEnabled = GameState2.musicOn = GameState2.effectsOn = true;
        GameState2.musicVolume = GameState2.effectsVolume = 100;
        GameState2.language = GameState2.settings[8] = 0;
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        Locale before = Locale.getDefault();
        // The default locale changes only around loadSettings and is restored at once. With no
        // saved settings, the language comes from the device's locale.
        Locale.setDefault(new Locale("ru"));
        GameState2.loadSettings();
        Locale.setDefault(before);
        assertEquals("with nothing saved the device's language", "ru", GameState2.getLanguage());

        GameState2.soundEnabled = false;
        GameState2.musicEnabled = false;
        GameState2.musicVolume = 40;
        GameState2.effectsVolume = 0;
        GameState2.settings[8] = 1;
        // setLanguage(5) stores the settings: after the fields are overwritten below, loadSettings
        // reads back exactly these values.
        GameState2.setLanguage(5);
        // The in-memory values are overwritten so the checks below can pass only through what
        // loadSettings reads back.
        GameState2.soundEnabled = true;
        GameState2.musicEnabled = true;
        GameState2.musicVolume = 100;
        GameState2.effectsVolume = 100;
        GameState2.effectsOn = true;
        GameState2.settings[8] = 0;
        GameState2.language = 0;

        GameState2.loadSettings();
        assertFalse(GameState2.soundEnabled);
        assertFalse(GameState2.musicEnabled);
        assertEquals(40, GameState2.musicVolume);
        // musicOn follows the stored music volume of 40. effectsOn is false because the effects
        // volume is 0.
        assertTrue(GameState2.musicOn);
        assertFalse("volume 0 is off", GameState2.effectsOn);
        assertEquals(1, GameState2.settings[8]);
        assertEquals(5, GameState2.language);
    }

    @Test
    public void musicFollowsTheSwitches() {
        GameState2.soundEnabled = true;
        GameState2.musicEnabled = true;
        GameState2.musicOn = true;
        // playMusic records the sound it started in currentSound.
        GameState2.playMusic(11, 0);
        assertEquals(11, GameState2.currentSound);
        GameState2.musicEnabled = false;
        // Turning music off and applying the settings stops the music, so currentSound returns to
        // 0. Later playMusic calls then do nothing.
        GameState2.applyAudioSettings();
        assertEquals(0, GameState2.currentSound);
        GameState2.playMusic(11, 0);
        assertEquals(0, GameState2.currentSound);

        GameState2.musicEnabled = true;
        GameState2.musicOn = false;
        // musicOn false (volume 0) or soundEnabled false each keep playMusic silent.
        GameState2.playMusic(8, 1, false);
        assertEquals("music volume 0", 0, GameState2.currentSound);
        GameState2.musicOn = true;
        GameState2.soundEnabled = false;
        GameState2.playMusic(8, 1, false);
        assertEquals("sound off", 0, GameState2.currentSound);

        GameState2.soundEnabled = true;
        GameState2.playMusic(8, 1, false);
        GameState2.playMusic(11, 0);
        assertEquals(11, GameState2.currentSound);
        // stopSound(8) leaves the playing sound 11 alone, while stopSound(0) brings currentSound
        // back to 0.
        GameState2.stopSound(8);
        assertEquals(11, GameState2.currentSound);
        GameState2.stopSound(0);
        assertEquals(0, GameState2.currentSound);
    }

    @Test
    public void linksAndNetwork() {
        // get() only builds the activity and runs no lifecycle step such as onCreate.
        Robolectric.buildActivity(GloftLCEF.class).get();
        assertEquals("https://localhost/more", GameState2.getLink(3));
        assertEquals(GameState2.getLink(1), GameState2.getUrl(false));
        ConnectivityManager net = (ConnectivityManager) GloftLCEF.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity shadow starts with an active network, so isOnline is true.
        // Once the active network info is null, isOnline turns false.
        assertTrue(GameState2.isOnline());
        shadowOf(net).setActiveNetworkInfo(null);
        assertFalse(GameState2.isOnline());
    }
}
