/*
 * Checks what a launched game gets from its online start: the served CRM placements and groups,
 * the stored profile answers and the loaded item tables. It also feeds AdPlacement and
 * ImpressionGroup hand-written JSON to check which inputs are accepted, how group state survives
 * an export and a restore, and what resetCooldowns keeps. Launch-based tests move time forward
 * only through StartTest.frames, and await polls that way for work that finishes later. Private
 * fields (records, group, cooldowns, the OnlineServer map) are read by reflection, so renaming any
 * of them breaks these tests.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.LATAM.GloftLCEF.PushNotification.PushIconCache;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The CRM start, the table loaders and the push icon, and the rules of placements and groups. */
@RunWith(MidpTestRunner.class)
public class CrmTest {

    /** Lets frames run until the condition holds, at most 15 s. */
    private static void await(final java.util.function.BooleanSupplier condition) {
        // Each round runs 200 ms of frames, so 75 rounds give the 15 s limit; the loop ends early
        // as soon as the condition holds.
        for (int i = 0; i < 75 && !condition.getAsBoolean(); i++) {
            StartTest.frames(200);
        }
        // Checking again after the loop makes a timeout fail the test instead of letting it pass
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The profile values the stand-in server stores for the logged-in player. */
    private static String profile() {
        try {
            Field records = com.solsatra.online.OnlineServer.class.getDeclaredField("records");
            records.setAccessible(true);
            // The map is keyed by the current profile id; String.valueOf turns a missing entry
            // into "null", so the callers' contains checks fail instead of throwing.
            return String.valueOf(((java.util.Map<?, ?>) records.get(null)).get(HestiaClient.getProfileId()));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as an AssertionError, so the test fails at once
            // with the cause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void startAppliesTheServedCrmConfig() throws Exception {
        StartTest.launch();
        // Waits for both the three placements and the federation flag, since both arrive some time
        // after launch.
        await(() -> ConfigLoader.placements.size() == 3 && GameState.federationSent);
        GameState2.genderValue = 2;
        GameState2.birthdateValue = 1990;
        GameState2.storeChoice(GameState2.birthdateValue, GameState2.genderValue);
        // The server is polled until it holds the birthdate; the gender stored there shows value 2
        // as "female".
        await(() -> profile().contains("\"birthdate\":\"1990\""));
        assertTrue(profile().contains("\"gender\":\"female\""));
        // Zeroing the fields before loadSettings shows that 1990 comes back from the saved
        // settings and not from memory.
        GameState2.genderValue = GameState2.birthdateValue = 0;
        GameState2.loadSettings();
        assertEquals("the answers are kept for the next start", 1990, GameState2.birthdateValue);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(HestiaClient.isConnected());
        assertEquals(0, CrmClient.getErrorCode());
        assertEquals(2, ConfigLoader.impressionGroups.size());
        int[] types = new int[3];
        for (int i = 0; i < 3; i++) {
            types[i] = ((AdPlacement) ConfigLoader.placements.elementAt(i)).getAdType();
        }
        assertArrayEquals(new int[] {6, 9, 10}, types);
        Field group = AdPlacement.class.getDeclaredField("group");
        group.setAccessible(true);
        // assertSame requires the third placement to hold the very group object at index 1, not an
        // equal copy.
        assertSame(ConfigLoader.impressionGroups.elementAt(1), group.get(ConfigLoader.placements.elementAt(2)));
        // The table values are stored encoded; decodeValue gives back the plain numbers, 2500 and
        // 25.
        assertEquals(2500, GameState2.decodeValue(ConfigLoader.primaryValues[1]));
        assertEquals(25, GameState2.decodeValue(ConfigLoader.secondaryValues[1]));
        assertEquals("the push icon is loaded as the device registers", 48, PushIconCache.getIcon().getWidth());
    }

    @Test
    public void startLoadsTheTables() {
        GameState engine = StartTest.launch();
        // The loaders take 2 s and 5 s; then every engine started before has finished too.
        StartTest.frames(8000);
        assertTrue(GameState.engineReady);
        assertEquals(10, GameState2.loadResult);
        assertTrue(engine.readyTime > 0);
        assertEquals(GameState.itemTable.length, GameState2.configRows.length);
        assertEquals("coin", GameState2.configRows[0].type);
        assertEquals("coins_1000", GameState2.configRows[0].combined);
        assertEquals("1000 coins", GameState2.configRows[0].part4);
        // Resetting to 0 shows that the second, direct run of ConfigLoader sets 10 again by
        // itself.
        GameState2.loadResult = 0;
        new ConfigLoader(engine).run();
        assertEquals(10, GameState2.loadResult);
        ConfigRow row = GameState2.configRows[2];
        assertEquals("Cash", row.type);
        // Row 2 has an empty part6, while row 0 holds a link there.
        assertEquals("", row.part6);
        assertEquals("http://www.example.com/packs/1000", GameState2.configRows[0].part6);
        assertEquals("com.solsatra.android.LATAM.GloftLCEF.S800x480", row.packageName);
    }

    private static int load(final String json) throws Exception {
        // Returns AdPlacement.load's code; in these tests 0 means accepted and -34 rejected.
        return new AdPlacement().load(new ParamMap(json));
    }

    @Test
    public void placementsMissingRequiredDataAreRejected() throws Exception {
        // ok holds the id and quota that both accepted cases carry; each rejected case leaves out
        // one of them or a field its type needs.
        String ok = "\"id\":\"a\",\"quota\":\"1\"";
        assertEquals(0, load("{" + ok + ",\"type\":\"popup\",\"popup\":\"p\"}"));
        assertEquals(0, load("{" + ok + ",\"type\":\"launch\",\"item\":\"i\",\"quantity\":\"12\"}"));
        // The first two entries lack id or quota; the others keep both and fail on a slots entry,
        // a missing type, or their type's own fields, such as a launch with quantity -1 or no
        // quantity at all.
        String[] rejected = {
            "{\"quota\":\"1\",\"type\":\"log\"}",
            "{\"id\":\"a\",\"type\":\"log\"}",
            "{" + ok + ",\"slots\":[{\"min\":1}],\"type\":\"log\"}",
            "{" + ok + "}",
            "{" + ok + ",\"type\":\"popup\"}",
            "{" + ok + ",\"type\":\"launch\",\"item\":\"i\",\"quantity\":\"-1\"}",
            "{" + ok + ",\"type\":\"launch\",\"item\":\"i\"}",
            "{" + ok + ",\"type\":\"third_party\",\"category\":\"x\"}",
            "{" + ok + ",\"type\":\"open_url\"}",
            "{" + ok + ",\"type\":\"page\",\"page_type\":\"t\",\"page_data\":\"d\"}",
            "{" + ok + ",\"type\":\"show_ad_button\"}",
        };
        for (String json : rejected) {
            // The JSON is the assertion message, so a failure names the case that passed wrongly.
            assertEquals(json, -34, load(json));
        }
    }

    @Test
    public void impressionGroupsParseAndRestore() throws Exception {
        // A group loads only with a name and limits that each have max and interval; dropping
        // either leaves loaded false.
        assertTrue(new ImpressionGroup(new ParamMap("{\"name\":\"g\",\"limit\":[{\"max\":1,\"interval\":60}]}")).loaded);
        assertFalse(new ImpressionGroup(new ParamMap("{\"limit\":[{\"max\":1,\"interval\":60}]}")).loaded);
        assertFalse(new ImpressionGroup(new ParamMap("{\"name\":\"g\",\"limit\":[{\"max\":1}]}")).loaded);
        ImpressionGroup group = new ImpressionGroup(new ParamMap("{\"name\":\"g\",\"limit\":[]}"));
        group.impressions.addElement(5L);
        group.impressions.addElement(7L);
        ParamMap state = group.exportState();
        ImpressionGroup other = new ImpressionGroup(new ParamMap("{\"name\":\"h\",\"limit\":[]}"));
        // State exported from group "g" is refused with -34 by a group named "h".
        assertEquals(-34, other.restoreState(state));
        ImpressionGroup same = new ImpressionGroup(new ParamMap("{\"name\":\"g\",\"limit\":[]}"));
        same.impressions.addElement(1L);
        // The state goes through toString and back, and the 1L already present is replaced, so
        // only 5 and 7 remain.
        assertEquals(0, same.restoreState(new ParamMap(state.toString())));
        assertEquals(group.impressions, same.impressions);
    }

    @Test
    public void resetCooldownsZeroesEveryKey() throws Exception {
        // Only the first placement names a prio group; the assertion below also expects the
        // default key, as the second placement names none.
        load("{\"id\":\"a\",\"quota\":\"1\",\"prio_group\":\"x\",\"type\":\"log\"}");
        load("{\"id\":\"b\",\"quota\":\"1\",\"max_count\":3,\"type\":\"log\"}");
        Field field = AdPlacement.class.getDeclaredField("cooldowns");
        field.setAccessible(true);
        Hashtable cooldowns = (Hashtable) field.get(null);
        // Every count is set to 9 first, so a reset that skipped a key would leave a non-zero
        // value.
        for (Object key : cooldowns.keySet().toArray()) {
            cooldowns.put(key, 9);
        }
        int keys = cooldowns.size();
        AdPlacement.resetCooldowns();
        // Reset keeps every key and only zeroes its count.
        assertEquals(keys, cooldowns.size());
        assertTrue(cooldowns.containsKey("x") && cooldowns.containsKey(Keys.DEFAULT_PRIO_GROUP));
        for (Object count : cooldowns.values()) {
            assertEquals(0, count);
        }
    }
}
