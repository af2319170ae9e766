package com.solsadex.whatstool.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.q;

/**
 * Firebase calls onTokenRefresh when the instance ID token changes.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        q token = instanceId.e();
        // Start a sync when no token is stored or the stored token fails the check
        if (token == null || token.b(instanceId.c.b())) {
            instanceId.c();
        }

        //Displaying token on logcat;
        Log.d("notification", "Refreshed token: " + (token != null ? token.a : null));
    }

}
