/*
 * Holds only string constants, with no state or logic: each is the exact text of a key or value in
 * the CRM game config's JSON, so changing one changes the text the config must carry.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The key names of the CRM game config and of its placements, and the values of its type and
 * priority-group fields.
 */
final class Keys
{
    // The game config.
    static final String PLACEMENTS = "placements";
    /**
     * Differs from the placement key IMPRESSION_GROUP only by its final "s", so the two are easy
     * to swap.
     */
    static final String IMPRESSION_GROUPS = "impression_groups";
    static final String PRIMARY_VALUES = "primary_values";
    static final String SECONDARY_VALUES = "secondary_values";

    // A placement.
    static final String ID = "id";
    static final String CAMPAIGN_ID = "campaign_id";
    static final String MAX_COUNT = "max_count";
    static final String STATUS = "status";
    static final String IMPRESSION_GROUP = "impression_group";
    static final String PRIO_GROUP = "prio_group";
    static final String RANGE_MIN = "range_min";
    static final String RANGE_MAX = "range_max";
    static final String QUOTA = "quota";
    static final String POINTCUTS = "pointcuts";
    static final String SLOTS = "slots";
    /**
     * Unlike RANGE_MIN and RANGE_MAX, these are the bare texts "min" and "max".
     */
    static final String SLOT_MIN = "min";
    static final String SLOT_MAX = "max";
    static final String CATEGORY = "category";
    /**
     * The key is just "type", while AD_TYPE_ID below is "type_id"; its values are the TYPE_
     * constants.
     */
    static final String AD_TYPE = "type";
    /**
     * Has the same text as TYPE_POPUP, so the string "popup" is a key or a value depending on
     * where it is read.
     */
    static final String POPUP = "popup";
    static final String BANNER = "banner";
    static final String ITEM = "item";
    static final String QUANTITY = "quantity";
    static final String URL = "url";
    static final String EXPIRY = "expiry";
    static final String TEXT = "text";
    static final String ICON = "icon";
    static final String PAGE_TYPE = "page_type";
    static final String PAGE_DATA = "page_data";
    static final String AD_ENTRIES = "ad_entries";
    static final String IMPRESSIONS = "impressions";

    // Keys the placement adds to its own params.
    static final String AD_TYPE_ID = "type_id";
    static final String STATS_NAME = "stats_name";

    // Priority groups.
    static final String NO_COOLDOWN = "no_cooldown";
    /**
     * The group's text is "default".
     */
    static final String DEFAULT_PRIO_GROUP = "default";

    // Values of AD_TYPE.
    static final String TYPE_POPUP = "popup";
    static final String TYPE_NON_GAME_POPUP = "non_game_popup";
    static final String TYPE_THIRD_PARTY = "third_party";
    static final String TYPE_LAUNCH = "launch";
    static final String TYPE_OPEN_URL = "open_url";
    static final String TYPE_SHOW_STORE = "show_store";
    static final String TYPE_LOG_EVENT = "log_event";
    /**
     * "log" is a prefix of TYPE_LOG_NAME and TYPE_LOG_EVENT, so these three must be told apart by
     * whole-string equality.
     */
    static final String TYPE_LOG = "log";
    static final String TYPE_LOG_NAME = "log_name";
    static final String TYPE_HTTP_STAT = "http_stat";
    static final String TYPE_SHOW_AD_INCENTIVE = "show_ad_incentive";
    static final String TYPE_SHOW_AD = "show_ad";
    static final String TYPE_SHOW_AD_BUTTON = "show_ad_button";
    static final String TYPE_PAGE = "page";
}
