// Stand-in for the Firebase Realtime Database snapshot; not the vendor's code.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement element;

    public DataSnapshot(JsonElement element) {
        this.element = element;
    }

    public <T> T getValue(Class<T> cls) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return new Gson().fromJson(element, cls);
    }
}
