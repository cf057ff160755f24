package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Each constant is computed once, when the interface is initialized, from ScreenInfo's non-final
 * fields. Changing ScreenInfo later does not move these positions.
 */
interface LayoutConstants {
	// Top of the quest list (GUI groups 6 and 58) and of its scroll bar; LIST_TOP_LARGE on
	// screens wider than 1024.
	/**
	 * This shifts by the full height difference, keeping its distance from the bottom edge. At 480
	 * high it is 156 - 32 = 124.
	 */
	static final int LIST_TOP = 156 + ScreenInfo.screenHeight - 480 - 32;
	// The shop's item grid, 640x275; GRID_LARGE, 960x550, on screens wider than 1024.
	/**
	 * Integer division truncates toward zero, so a width of 801 gives an offset of 0 and a
	 * position of 80.
	 */
	static final int GRID_SMALL_X = (ScreenInfo.screenWidth - 800) / 2 + 80;
	static final int GRID_SMALL_Y = (ScreenInfo.screenHeight - 480) / 2 + 190;
	static final int LIST_TOP_LARGE = 53 + ScreenInfo.screenHeight - 480 - 38;
	/**
	 * This is centred against a 1280x720 base. At 800x480, X is -240 + 160 = -80 and Y is -120 +
	 * 155 = 35.
	 */
	static final int GRID_LARGE_X = (ScreenInfo.screenWidth - 1280) / 2 + 160;
	static final int GRID_LARGE_Y = (ScreenInfo.screenHeight - 720) / 2 + 155;
	// The 640x280 lists of states 11 and 12.
	static final int GRID_LIST_X = (ScreenInfo.screenWidth - 800) / 2 + 82;
	static final int GRID_LIST_Y = (ScreenInfo.screenHeight - 480) / 2 + 137;
	// The clip of the lists of groups 10 and 12 and the 640x287 list of state 13; the large clip is
	// 774 wide about the same centre.
	static final int CLIP_X = (ScreenInfo.screenWidth - 800) / 2 + 82;
	static final int CLIP_Y = (ScreenInfo.screenHeight - 480) / 2 + 130;
	static final int CLIP_X_LARGE = (ScreenInfo.screenWidth - 800) / 2 + 82 - 67;
	static final int CLIP_Y_LARGE = (ScreenInfo.screenHeight - 480) / 2 + 130 - 40;
	// The 465x330 list of a category (state 14).
	static final int POPUP_LIST_X = (ScreenInfo.screenWidth - 800) / 2 + 168;
	static final int POPUP_LIST_Y = (ScreenInfo.screenHeight - 480) / 2 + 105;
	// The 640x474 inventory popup (group 15).
	static final int POPUP_X = (ScreenInfo.screenWidth - 800) / 2 + 81;
	static final int POPUP_Y = (ScreenInfo.screenHeight - 480) / 2 + 16;
	// The 442x331 level list (group 38, state 30).
	static final int SETTINGS_LIST_X = (ScreenInfo.screenWidth - 800) / 2 + 182;
	static final int SETTINGS_LIST_Y = (ScreenInfo.screenHeight - 480) / 2 + 107;
}
