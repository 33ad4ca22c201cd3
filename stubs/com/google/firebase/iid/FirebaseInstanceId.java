// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (can't be had here): there is
// no Firebase server, so this app instance never gets a registration token (null).
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
