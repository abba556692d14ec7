// Replacement for Firebase Realtime Database (not served here): one JSON tree in the process,
// written and read through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Held only in memory, never synced to a server as the real database is.
     */
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    JsonElement read(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node.deepCopy();
    }

    void write(String path, Object value) {
        JsonObject parent = root;
        String last = null;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (last != null) {
                JsonElement next = parent.get(last);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(last, next);
                }
                parent = next.getAsJsonObject();
            }
            last = key;
        }
        if (value == null) {
            // Emptied parents stay here; Firebase drops a node with no children left.
            parent.remove(last);
        } else {
            parent.add(last, new Gson().toJsonTree(value));
        }
    }
}
