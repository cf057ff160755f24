/*
 * Stand-in for the MIDP layer: a media player (Manager.createPlayer makes one over
 * android.media.MediaPlayer).
 */
package javax.microedition.media;

public interface Player {

    /** getState while playing. */
    int STARTED = 400;
    /** getState when ready to start. */
    int PREFETCHED = 300;

    int getState();

    /** Times to play on start; -1 plays until stopped. */
    void setLoopCount(int count);

    void start() throws MediaException;

    /** Pauses; start goes on from the same time. */
    void stop() throws MediaException;

    /** Moves to the given time in microseconds. */
    long setMediaTime(long now) throws MediaException;

    /** Releases the player; it cannot be used again. */
    void close();

    /** "VolumeControl" gives the player's volume control, other names null. */
    Object getControl(String type);
}
