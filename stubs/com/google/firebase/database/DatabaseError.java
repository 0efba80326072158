/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError (see FirebaseDatabase). The
 * in-process database never cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
