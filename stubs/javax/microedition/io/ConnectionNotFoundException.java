/*
 * Stand-in for the MIDP layer: the checked exception that platformRequest throws when it
 * cannot handle a request.
 */
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {

    public ConnectionNotFoundException(String message) {
        super(message);
    }
}
