// Stand-in for Firebase Realtime Database's com.google.firebase.database.GenericTypeIndicator:
// subclass it anonymously so DataSnapshot.getValue can read T from the generic superclass.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
