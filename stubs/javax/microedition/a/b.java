/*
 * Stand-in for the MIDP layer: the checked exception that platformRequest throws when it
 * cannot handle a request.
 */
package javax.microedition.a;

public class b extends Exception {

    public b(String message) {
        super(message);
    }
}
