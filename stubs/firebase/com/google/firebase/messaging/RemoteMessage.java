package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's RemoteMessage (a push service that can't be had here): the app only
 * declares a field of this type.
 */
public class RemoteMessage {
}
