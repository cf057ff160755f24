package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Each constant is computed once, when the interface is initialized, from ScreenInfo's non-final
 * fields. Changing ScreenInfo later does not move these positions.
 */
interface LayoutConstants {
	/**
	 * This shifts by the full height difference, keeping its distance from the bottom edge. At 480
	 * high it is 156 - 32 = 124.
	 */
	static final int ROW_A_Y = 156 + ScreenInfo.screenHeight - 480 - 32;
	/**
	 * Integer division truncates toward zero, so a width of 801 gives an offset of 0 and a
	 * position of 80.
	 */
	static final int ROW_B_X = (ScreenInfo.screenWidth - 800) / 2 + 80;
	static final int ROW_B_Y = (ScreenInfo.screenHeight - 480) / 2 + 190;
	static final int ROW_C_Y = 53 + ScreenInfo.screenHeight - 480 - 38;
	/**
	 * This is centred against a 1280x720 base. At 800x480, X is -240 + 160 = -80 and Y is -120 +
	 * 155 = 35.
	 */
	static final int ROW_D_X = (ScreenInfo.screenWidth - 1280) / 2 + 160;
	static final int ROW_D_Y = (ScreenInfo.screenHeight - 720) / 2 + 155;
	static final int ROW_E_X = (ScreenInfo.screenWidth - 800) / 2 + 82;
	static final int ROW_E_Y = (ScreenInfo.screenHeight - 480) / 2 + 137;
	static final int ROW_F_X = (ScreenInfo.screenWidth - 800) / 2 + 82;
	static final int ROW_F_Y = (ScreenInfo.screenHeight - 480) / 2 + 137;
	static final int ROW_G_X = (ScreenInfo.screenWidth - 800) / 2 + 82;
	static final int ROW_G_Y = (ScreenInfo.screenHeight - 480) / 2 + 130;
	static final int ROW_H_X = (ScreenInfo.screenWidth - 800) / 2 + 82 - 67;
	static final int ROW_H_Y = (ScreenInfo.screenHeight - 480) / 2 + 130 - 40;
	static final int ROW_I_X = (ScreenInfo.screenWidth - 800) / 2 + 168;
	static final int ROW_I_Y = (ScreenInfo.screenHeight - 480) / 2 + 105;
	static final int ROW_J_X = (ScreenInfo.screenWidth - 800) / 2 + 81;
	static final int ROW_J_Y = (ScreenInfo.screenHeight - 480) / 2 + 16;
	static final int ROW_K_X = (ScreenInfo.screenWidth - 800) / 2 + 182;
	static final int ROW_K_Y = (ScreenInfo.screenHeight - 480) / 2 + 107;
}
