// Stand-in for Firebase Authentication (not served by the registry): e-mail/password accounts kept
// in memory for the run, answering with play-services Tasks and the exceptions the app catches.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    // e-mail (lower case) -> {senha, uid}
    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Every task returned here is already complete, and accounts last only while the JVM runs.
     * Firebase completes these tasks after a server round trip and keeps accounts on its server.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (ACCOUNTS) {
            if (!valid(email) || password == null)
                return Tasks.forException(invalid(email));
            if (password.length() < 6)
                return Tasks.forException(new FirebaseAuthWeakPasswordException("The password must be 6 characters long or more."));
            String key = key(email);
            if (ACCOUNTS.containsKey(key))
                return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            ACCOUNTS.put(key, new String[]{password, uid});
            return Tasks.forResult(new AuthResult(new FirebaseUser(uid)));
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (ACCOUNTS) {
            if (!valid(email) || password == null)
                return Tasks.forException(invalid(email));
            String[] account = ACCOUNTS.get(key(email));
            if (account == null)
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
            if (!account[0].equals(password))
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
            return Tasks.forResult(new AuthResult(new FirebaseUser(account[1])));
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (ACCOUNTS) {
            if (!valid(email))
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
            if (!ACCOUNTS.containsKey(key(email)))
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
            return Tasks.forResult(null);
        }
    }

    private static FirebaseAuthInvalidCredentialsException invalid(String email) {
        return new FirebaseAuthInvalidCredentialsException(valid(email) ? "The given password is invalid." : "The email address is badly formatted.");
    }

    private static boolean valid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }
}
