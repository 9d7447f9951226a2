// Stand-in for Firebase Authentication's base exception (not served by the registry).
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
