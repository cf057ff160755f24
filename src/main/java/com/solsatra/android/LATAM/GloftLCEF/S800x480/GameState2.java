package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.b.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    /**
     * Language codes by language number: 10 (Russian) and 12 (Polish) get their own currency
     * words, 17 (Arabic) reads right to left; 0, 5 and 20 are the choices of the language menu.
     */
    private static final String[] LANGUAGES = {
        "en", "", "", "", "", "es", "", "", "", "", "ru", "", "pl", "", "", "", "", "ar", "", "", "pt", ""
    };

    /** The language number (see LANGUAGES); 17 reverses scrolling text. */
    static int language;

    /** The text pack of the item names (text ids from 9216 on). */
    static int textPack = 9;

    /** Base of the item properties read for display: base + 10 the name, base + 6 the alternate look. */
    static int propertyBase;

    /** Offsets added to text ids of the slot lists. */
    static int[] stringOffsets = new int[2];

    /** The HUD's info line and title; null shows the element's own text. */
    static String infoText;
    static String titleText;

    /** Labels of the offer popup (see labelMode) and its count; null when not known. */
    static String primaryLabel;
    static String secondaryLabel;
    static String extraLabel;

    /** The offer popup's kind: 0 offer, 1 pack, 3 item, 4 bundle, 5 special; -1 none. */
    static int infoType = -1;

    /** Text id (pack << 10 | index) of the offer popup's text; -1 none. */
    static int infoTextRef = -1;

    /** Names shown by the offer popup and the shop. */
    static String bundleName;
    static String displayName;

    /** Text of the running timer. */
    static String timerText;

    /** Text that replaces messages 13416 and 13474 once ready. */
    static String customText;
    static boolean customTextReady;

    /** Whether codes 0, 1 and 2 of group 34 are kept while keys are held. */
    static boolean[] featureFlags = new boolean[3];

    /** Floating texts: {kind, anchor, y offset} each, or null. */
    static int[][] floatingTexts;

    /** Whether the resources of the current language are loaded. */
    static boolean resourcesLoaded;

    /** The element of a group at which loading sprites goes on (loadSpriteSlots with a limit). */
    static int loadResumeIndex;

    /** Where a saved game is loaded. */
    static int loadOffsetX;
    static int loadOffsetY;
    static int loadDepth;

    /** The resource pack opened last. */
    private static String resourcePack;

    /** The text of text id id: pack id >> 10, index id & 1023. */
    static String getString(final int id) {
        return GLLib.getString(id & 0x3FF, id >> 10);
    }

    /** The text of text id id, in capitals unless mixed (mixed case). */
    static String getString(final int id, final boolean mixed) {
        final String text = GameState2.getString(id);
        return mixed || text == null ? text : text.toUpperCase();
    }

    /** The code of the current language ("" when unknown). */
    static String getLanguage() {
        return GameState2.language >= 0 && GameState2.language < GameState2.LANGUAGES.length
                ? GameState2.LANGUAGES[GameState2.language] : "";
    }

    /** Chooses language lang and saves the choice. */
    static void setLanguage(final int lang) {
        GameState2.language = lang;
        GameState2.saveSettings();
        GLLib.flushRecords();
    }

    /** Index of the offer popup's text in its pack. */
    static int infoTextId() {
        return GameState2.infoTextRef & 0x3FF;
    }

    /** Text pack of the offer popup's text. */
    static int infoTextArg() {
        return GameState2.infoTextRef >> 10;
    }

    /** The info line (group 22 shows it too). */
    static String getInfoText() {
        return GameState2.infoText;
    }

    /** 1 shows one label of the offer popup, 2 both. */
    static int labelMode() {
        return GameState2.primaryLabel != null && GameState2.secondaryLabel != null ? 2 : 1;
    }

    /** The text cut after lines lines, "..." ending a cut one. */
    static String fitText(final String text, final int lines) {
        int end = -1;
        for (int i = 0; i < lines; i++) {
            end = text.indexOf('\n', end + 1);
            if (end < 0) {
                return text;
            }
        }
        return text.substring(0, end) + "...";
    }

    /** The number of entries of a list, null ones not counted. */
    static int countOf(final Object[] list) {
        int n = 0;
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i] != null) {
                n++;
            }
        }
        return n;
    }

    /** The count a quest field holds. */
    static int countOf(final int field) {
        return field;
    }

    /** Opens the resource pack at pack (null: the one opened last). */
    static void loadResources(final String pack) {
        if (pack != null) {
            GameState2.resourcePack = pack;
        }
        if (GameState2.resourcePack != null) {
            GLLib.openPack(GameState2.resourcePack);
        }
    }

    /** Opens the resource pack again, as after a change of language. */
    static void loadResources() {
        GameState2.loadResources(null);
    }

    /** Before a saved game is written or read: the sounds stop. */
    static void beginLoad() {
        GameState.stopAllSounds();
    }

    /** The master switch: off silences everything. */
    static boolean soundEnabled = ScreenSize.soundOn;

    /** Music switch of the sound prompt, and music volume above 0. */
    static boolean musicEnabled = true;
    static boolean musicOn = ScreenSize.musicOn;

    /** Effects volume above 0. */
    static boolean effectsOn = ScreenSize.sfxOn;

    /** Volumes, 0 to 100. */
    static int musicVolume = 100;
    static int effectsVolume = 100;

    /** The music playing (its id), 0 none. */
    static int currentSound;

    /** Set while a sound started through the platform plays. */
    static boolean nativeSoundPlaying;

    /** Players by sound id; a sound id n plays resource /sound_n.mid, and with none nothing plays. */
    static final java.util.Hashtable players = new java.util.Hashtable();

    /** Plays effect id loops times (0: until stopped). */
    static void playSound(final int id, final int loops) {
        GameState2.playEffect(id, loops, false);
    }

    /** Plays effect id once, or until stopped. */
    static void playSound(final int id, final boolean loop) {
        GameState2.playEffect(id, loop ? 0 : 1, false);
    }

    /** Plays effect id loops times when sound and effects are on; keep leaves it on if playing. */
    static void playEffect(final int id, final int loops, final boolean keep) {
        if (GameState2.soundEnabled && GameState2.effectsOn) {
            GameState2.play(id, loops, GameState2.effectsVolume, keep);
        }
    }

    /** Plays music id instead of the music playing when sound and music are on. */
    static void playMusic(final int id, final int loops, final boolean keep) {
        if (!GameState2.soundEnabled || !GameState2.musicEnabled || !GameState2.musicOn) {
            return;
        }
        if (GameState2.currentSound > 0 && GameState2.currentSound != id) {
            GameState2.stopSound(GameState2.currentSound);
        }
        GameState2.currentSound = id;
        GameState2.play(id, loops, GameState2.musicVolume, keep);
    }

    static void playMusic(final int id, final int loops) {
        GameState2.playMusic(id, loops, false);
    }

    private static void play(final int id, final int loops, final int volume, final boolean keep) {
        javax.microedition.media.Player player = (javax.microedition.media.Player) GameState2.players.get(Integer.valueOf(id));
        try {
            if (player == null) {
                try (java.io.InputStream in = GameState2.class.getResourceAsStream("/sound_" + id + ".mid")) {
                    if (in == null) {
                        return;
                    }
                    player = javax.microedition.media.Manager.createPlayer(in, "audio/midi");
                }
                GameState2.players.put(Integer.valueOf(id), player);
            } else if (keep && player.getState() == javax.microedition.media.Player.STARTED) {
                return;
            } else {
                player.stop();
                player.setMediaTime(0);
            }
            player.setLoopCount(loops == 0 ? -1 : loops);
            ((javax.microedition.media.control.VolumeControl) player.getControl("VolumeControl")).setLevel(volume);
            player.start();
        } catch (Exception e) {
            GLLib.aw("sound " + id + ": " + e);
        }
    }

    /** Stops sound id; 0 stops every sound. */
    static void stopSound(final int id) {
        for (java.util.Enumeration e = GameState2.players.keys(); e.hasMoreElements();) {
            final Integer key = (Integer) e.nextElement();
            if (id == 0 || key.intValue() == id) {
                try {
                    ((javax.microedition.media.Player) GameState2.players.get(key)).stop();
                } catch (Exception ex) {
                    GLLib.aw("sound " + key + ": " + ex);
                }
            }
        }
        if (id == 0 || id == GameState2.currentSound) {
            GameState2.currentSound = 0;
        }
    }

    /** After the switches changed: stops what is now off, and sets the volumes. */
    static void applyAudioSettings() {
        if (!GameState2.soundEnabled) {
            GameState2.stopSound(0);
        } else if ((!GameState2.musicEnabled || !GameState2.musicOn) && GameState2.currentSound > 0) {
            GameState2.stopSound(GameState2.currentSound);
        }
        for (java.util.Enumeration e = GameState2.players.keys(); e.hasMoreElements();) {
            final Integer key = (Integer) e.nextElement();
            final javax.microedition.media.Player player = (javax.microedition.media.Player) GameState2.players.get(key);
            ((javax.microedition.media.control.VolumeControl) player.getControl("VolumeControl")).setLevel(
                    key.intValue() == GameState2.currentSound ? GameState2.musicVolume : GameState2.effectsVolume);
        }
    }

    /** Saves the sound settings, with the others, at once. */
    static void saveSoundSettings() {
        GameState2.saveSettings();
        GLLib.flushRecords();
    }

    /** Options kept with the settings. */
    static int[] settings = new int[9];

    /** Writes the settings (sound, language, options) to the record store; the caller flushes. */
    static void saveSettings() {
        GLLib.setRecordValue(0, "sound", GameState2.soundEnabled + "," + GameState2.musicEnabled + ","
                + GameState2.musicVolume + "," + GameState2.effectsVolume);
        GLLib.setRecordValue(0, "language", String.valueOf(GameState2.language));
        final StringBuffer options = new StringBuffer();
        for (int i = 0; i < GameState2.settings.length; i++) {
            options.append(i > 0 ? "," : "").append(GameState2.settings[i]);
        }
        GLLib.setRecordValue(0, "settings", options.toString());
    }

    /**
     * Reads the settings back (the engine calls it at start); without saved ones the language is
     * the device's.
     */
    static void loadSettings() {
        final String sound = GLLib.getRecordValue(0, "sound", null, 0);
        if (sound != null) {
            final String[] v = sound.split(",");
            GameState2.soundEnabled = Boolean.parseBoolean(v[0]);
            GameState2.musicEnabled = Boolean.parseBoolean(v[1]);
            GameState2.musicVolume = Integer.parseInt(v[2]);
            GameState2.effectsVolume = Integer.parseInt(v[3]);
            GameState2.musicOn = GameState2.musicVolume > 0;
            GameState2.effectsOn = GameState2.effectsVolume > 0;
        }
        final String lang = GLLib.getRecordValue(0, "language", null, 0);
        GameState2.language = lang != null ? Integer.parseInt(lang)
                : Math.max(0, java.util.Arrays.asList(GameState2.LANGUAGES).indexOf(java.util.Locale.getDefault().getLanguage()));
        final String options = GLLib.getRecordValue(0, "settings", null, 0);
        if (options != null) {
            final String[] v = options.split(",");
            for (int i = 0; i < v.length && i < GameState2.settings.length; i++) {
                GameState2.settings[i] = Integer.parseInt(v[i]);
            }
        }
    }

    /** The time of this frame, and since the start, in ms; frames drawn. */
    static long currentTime;
    static long elapsedMillis;
    static int frameCounter;

    /** Counts a frame: the engine calls it at the start of each frame. */
    static void countFrame() {
        GameState2.frameCounter++;
        GameState2.currentTime = GLLib.cI();
        GameState2.elapsedMillis = GameState2.currentTime - GameState.startTime;
    }

    /** The player's session token; empty or null when not signed in. */
    static String userToken;

    /** Whether the link button (getUrl) answers. */
    static boolean linkEnabled = true;

    /** Devices whose record lists are read whole. */
    static boolean isLegacyDevice;

    /** Billing reply state. */
    static boolean awaitingReply;
    static boolean replyReceived;

    /** Where the inventory popup starts (its top is baseY + 10). */
    static int baseY;

    /** Drawing choices: the large font, and text buttons in the shop. */
    static boolean largeFont;
    static boolean useTextButtons;

    /** Whether a network connection is up. */
    static boolean isOnline() {
        if (GloftLCEF.instance == null) {
            return false;
        }
        final android.net.NetworkInfo network = ((android.net.ConnectivityManager) GloftLCEF.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Whether the player holds a session token. */
    static boolean isSignedIn() {
        return GameState2.userToken != null && !GameState2.userToken.equals("");
    }

    /** Link i of the app's properties (manifest meta-data "link.i"); "0" or " " is none. */
    static String getLink(final int i) {
        return GloftLCEF.instance == null ? null : GloftLCEF.instance.getAppProperty("link." + i);
    }

    /** The link button's address (link 1). */
    static String getUrl(final boolean unused) {
        return GameState2.getLink(1);
    }

    /** The device's model name. */
    static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    /** The engine. */
    static GameState getInstance() {
        return GloftLCEF.engine;
    }

    /** This build offers the optional HUD and shop buttons, and the feature button of group 2. */
    static boolean isOptionAvailable() {
        return true;
    }

    static boolean isFeatureEnabled() {
        return true;
    }

    /** Reports game event event with value value; with no tracking service here, to the log. */
    static void logEvent(final int event, final int value) {
        GLLib.aw("event " + event + ": " + value);
    }

    /** Reports tracking event event with parameter value, to the log. */
    static void trackEvent(final int event, final int value) {
        GLLib.aw("track " + event + ": " + value);
    }

    /** Reports tracking event event with the value range first to last, to the log. */
    static void setTextRange(final int first, final int last) {
        GLLib.aw("track " + first + ": " + first + "-" + last);
    }

    // --- CRM, device and the configuration and item tables ---

    /** The configuration table, rows of nine columns (see ConfigLoader). */
    static String[][] configTable = GameState2.readTable("/config_table.txt");
    /** The rows the table loaders build from configTable or GameState.itemTable. */
    static ConfigRow[] configRows;
    /**
     * The last result a loading task reported: 10 when a table is loaded, 12 when in-app
     * billing is ready.
     */
    static volatile int resultCode;
    /** The player's choice of gender (1 or 2; anything else is unset). */
    static int genderValue;
    /** The player's year of birth, 0 when unset. */
    static int birthdateValue;

    final void setResult(final int result) {
        GameState2.resultCode = result;
    }

    /** "male" for 1, "female" for 2, otherwise "". */
    static String formatGender(final int gender) {
        return gender == 1 ? "male" : gender == 2 ? "female" : "";
    }

    /** The year as decimal text, or "" when it is not positive. */
    static String formatBirthdate(final int year) {
        return year > 0 ? String.valueOf(year) : "";
    }

    /**
     * Reads a table resource: one row a line, its columns split at '|'; lines that are empty or
     * start with '#' are skipped. A missing resource gives no rows.
     */
    static String[][] readTable(final String name) {
        final Vector rows = new Vector();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(GameState2.class.getResourceAsStream(name), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.addElement(line.split("\\|", -1));
                }
            }
        } catch (Exception e) {
            GLLib.aw(new StringBuffer("readTable ").append(name).append(": ").append(e).toString());
        }
        final String[][] table = new String[rows.size()][];
        rows.copyInto(table);
        return table;
    }

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
