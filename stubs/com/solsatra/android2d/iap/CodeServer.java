package com.solsatra.android2d.iap;

/**
 * Stand-in for the maker's unlock-code server, which checks a code typed on the game's code
 * keyboard. That server is not here, so this stand-in knows no valid code: it always refuses.
 */
public final class CodeServer {

    private CodeServer() {
    }

    /** Asks whether code unlocks the full game: no code is known here, so never. */
    public static boolean verify(final String code) {
        return false;
    }
}
