/*
 * Checks runtime permissions, requests only the ones still missing, and reads the later result
 * callback by request code.
 */
package com.solsadex.whatstool.download;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class PermissionUtil
{
    public static boolean isPermissionGranted(int requestCode, int expectedCode, int[] grantResults)
    {
        // Only the first result counts, and 0 is PERMISSION_GRANTED. An empty results array reads
        // as not granted.
        return (requestCode == expectedCode) && (grantResults.length > 0) && (grantResults[0] == 0);
    }

    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions)
    {
        int i = 0;
        ArrayList deniedPermissions = new ArrayList();
        boolean allGranted = true;
        while (i < permissions.length)
        {
            String permission = permissions[i];
            boolean granted;
            if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                granted = true;
            } else {
                granted = false;
            }
            allGranted = granted & allGranted;
            if (!granted) {
                deniedPermissions.add(permission);
            }
            i++;
        }
        // An empty permissions list also counts as all granted.
        if (allGranted) {
            return true;
        }
        // Returns false after starting the request. The answer arrives later in the activity's
        // result callback under requestCode, where isPermissionGranted reads it.
        ActivityCompat.requestPermissions(activity, (String[])deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        return false;
    }
}
