// Replacement for Firebase Realtime Database (not served here): a "/"-separated path in the
// process's JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    // Replaces the node with the object's JSON; null removes it.
    public void setValue(Object value) {
        // Writes at once and returns nothing; Firebase's setValue returns a Task completing once
        // the server accepts it.
        database.write(path, value);
    }

    // The node as it is now, delivered on the main thread as the real database does.
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.read(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
