/*
 * Stand-in for the MIDP layer: the volume of a player, 0 to 100.
 */
package javax.microedition.media.control;

public interface VolumeControl {

    /** Sets the volume (0 to 100, clamped) and returns the volume set. */
    int setLevel(int level);
}
