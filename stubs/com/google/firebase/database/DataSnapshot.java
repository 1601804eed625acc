// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: maps the
// JSON under its path with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Null when nothing is stored under the path. */
    public <T> T getValue(GenericTypeIndicator<T> t) {
        if (value == null) {
            return null;
        }
        Type type = ((ParameterizedType) t.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(value, type);
    }
}
