// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: reads
// the JSON file named in FirebaseDatabase and answers on the main thread, as the real one does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the local JSON file synchronously on the calling thread and walks the slash-separated path
 * through nested objects before posting to the main looper, whereas Firebase fetches data in the
 * background.
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        JsonElement value;
        try {
            value = find(readTree());
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Cannot read the database file: " + e);
            main.post(() -> listener.onCancelled(error));
            return;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private static JsonElement readTree() throws Exception {
        String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonElement tree = new Gson().fromJson(reader, JsonElement.class);
            if (tree == null) {
                throw new IllegalStateException(file + " is empty");
            }
            return tree;
        }
    }

    /** The element under this reference's path, or null when the path is missing. */
    private JsonElement find(JsonElement tree) {
        JsonElement node = tree;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node != null && node.isJsonObject() ? ((JsonObject) node).get(key) : null;
            }
        }
        return node;
    }
}
