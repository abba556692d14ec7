// Replacement for Firebase Realtime Database (not served here): a node as it was read, mapped to
// a class with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps fields here; Firebase maps public fields and getters.
        return node == null ? null : new Gson().fromJson(node, valueType);
    }
}
