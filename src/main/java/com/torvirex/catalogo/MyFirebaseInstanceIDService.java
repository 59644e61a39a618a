/*
 * On each token refresh the new Firebase Cloud Messaging token is fetched. When Variables already
 * holds a non-blank session token, both tokens are sent on through Login.setTokenFirebase.
 */
package com.torvirex.catalogo;

import Connection.Login;

import Model.Variables;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String LOGTAG = "android-fcm";
    private RemoteMessage remoteMessage;
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(LOGTAG, "Token actualizado");

        // With a blank session token, nothing is sent; the refreshed token is only stored in
        // Variables.
        if(!Variables.getToken().trim().equals("")){
            Login.setTokenFirebase(Variables.getToken(),refreshedToken, this);
        }else{
            Variables.setTokenFB(refreshedToken);
                }

    }

}
