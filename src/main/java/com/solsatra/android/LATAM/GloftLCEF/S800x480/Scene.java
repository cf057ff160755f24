package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The game view that the in-game HUD acts on (GameState2.getScreen()). Its mode picks the HUD's
 * buttons: 0 normal, 1 an object is selected, 2 an item is being placed, 3 and 4 the two modes
 * opened from the slide menu, 5 a zone is chosen. Confirming or cancelling goes back to mode 0.
 */
final class Scene {

    /** An object of the view chosen by the player; the selection panel (group 5) acts on it. */
    static final class Selection {

        /** The item id of the object. */
        final int item;
        /** The action value the panel's button applies. */
        int actionValue;
        boolean active;
        /** Set when the object changed and must be redrawn. */
        boolean dirty;

        Selection(final int item) {
            this.item = item;
        }

        int getActionValue() {
            return actionValue;
        }

        /** Whether action kind can be applied with the value; a negative value never can. */
        boolean checkAction(final int kind, final int value) {
            return !active && value >= 0;
        }

        void setActive(final boolean active) {
            this.active = active;
        }

        /** Undoes the action applied to the object. */
        void revert() {
            active = false;
        }
    }

    int mode;
    Selection selection;
    /** The item placed in mode 2, -1 for none. */
    int placedItem = -1;
    /** The zone chosen in mode 5, -1 for none. */
    int zone = -1;

    void setState(final int mode) {
        this.mode = mode;
    }

    /** The view is shown: the in-game states, the tutorial and the visited record. */
    boolean isActive() {
        return GameState2.currentState == 25 || GameState2.currentState == 16
                || GameState2.currentState == 26;
    }

    void reset() {
        mode = 0;
        selection = null;
        placedItem = -1;
        zone = -1;
    }

    /** Starts placing item id; x and y -1 place it at the view's centre. */
    void showItem(final int id, final int x, final int y, final boolean flag) {
        placedItem = id;
        mode = 2;
    }

    /** Selects the object of item id. */
    void startSelection(final int id, final int x, final int y, final boolean flag) {
        selection = new Selection(id);
        mode = 1;
    }

    void confirmSelection() {
        selection = null;
        mode = 0;
    }

    void cancelSelection() {
        if (selection != null) {
            selection.revert();
        }
        selection = null;
        mode = 0;
    }

    /** The placed item leaves the inventory; cancelled, it stays there. */
    void confirmPlacement() {
        GameState2.removeItem(placedItem);
        placedItem = -1;
        mode = 0;
    }

    void cancelPlacement() {
        placedItem = -1;
        mode = 0;
    }

    void confirmZone(final int zone) {
        this.zone = zone;
        mode = 0;
    }

    void cancelZone() {
        zone = -1;
        mode = 0;
    }
}
