// Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException (not served by the registry): a password under 6 characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthException {
    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
