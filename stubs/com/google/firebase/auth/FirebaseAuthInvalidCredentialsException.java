// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (not served by the registry): a malformed e-mail or a wrong password.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
