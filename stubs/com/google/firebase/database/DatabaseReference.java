// Stand-in for Firebase Realtime Database's DatabaseReference (not served by the registry): a path
// into the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Keys containing '.', '#', '$', '[' or ']' pass here, while Firebase rejects them with a
     * DatabaseException.
     */
    public DatabaseReference child(String pathString) {
        if (pathString == null)
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new DatabaseReference(sb.toString());
    }

    public Task<Void> setValue(Object value) {
        Tree.set(path, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Tree.listen(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Tree.once(path, listener);
    }
}
