/*
 * Stand-in for the Realm database library (io.realm, in-memory): general Realm error.
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    /**
     * Message only; the library also offers a constructor with a cause.
     */
    public RealmException(String message) {
        super(message);
    }
}
