package com.solsadex.whatstool.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase calls onTokenRefresh when the instance ID token changes.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        String token = instanceId.getToken();
        // Start a sync when no token is stored
        if (token == null) {
            instanceId.getInstanceId();
        }

        //Displaying token on logcat;
        Log.d("notification", "Refreshed token: " + (token != null ? token : null));
    }

}
