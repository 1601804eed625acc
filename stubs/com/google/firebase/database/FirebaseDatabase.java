// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase. The
// tree is read from the JSON file named by the system property "firebase.database.file" (default
// "stubs/firebase-database.json", relative to the working directory) each time a value is asked for.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
