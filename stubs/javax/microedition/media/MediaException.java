/*
 * Stand-in for the MIDP layer: the checked exception of the media players.
 */
package javax.microedition.media;

public class MediaException extends Exception {

    public MediaException(String reason) {
        super(reason);
    }
}
