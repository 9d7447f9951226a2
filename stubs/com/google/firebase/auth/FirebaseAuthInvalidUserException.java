// Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException (not served by the registry): an unknown e-mail.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
