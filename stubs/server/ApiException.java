/*
 * Stand-in for the app's backend (server side, not part of the app): an error answer of an
 * endpoint, sent in the app's Result envelope with this code and message.
 */
package server;

public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
