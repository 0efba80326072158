/*
 * Plain stand-in for Firebase Cloud Messaging, Google's push service, which can't be had here: a
 * topic subscription is accepted and nothing is ever pushed.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
