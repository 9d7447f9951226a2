// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException (not served by the registry): an e-mail already taken.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
