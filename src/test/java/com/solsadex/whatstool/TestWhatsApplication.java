/*
 * Every adjustment in onCreate runs before super.onCreate, so the app's own startup already sees
 * unbindable Play services, public folders in external storage, an emptied FileProvider cache and
 * started providers.
 */
package com.solsadex.whatstool;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import com.google.firebase.FirebaseApp;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric's phone has no Google Play services: binding their advertising-id service fails, as
 * it does on such a phone. The public folders (Download) lie in external storage, as on a phone,
 * and FileProvider's roots, which it caches for the process, are read anew
 * for each test's own folders. As on a phone, the manifest's providers start before the app does;
 * Firebase, which one of them sets up, forgets the previous test's app first. The app starts as
 * WhatsApplication does.
 */
public class TestWhatsApplication extends WhatsApplication {

    @Override
    public void onCreate() {
        // Any bind to this action now fails instead of connecting.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            // Reads FileProvider's private static field "sCache" by reflection. If the field were
            // absent, the exception becomes an IllegalStateException and every test fails at
            // application start.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // Instances are cleared before the providers are started below. A provider that sets
            // up Firebase would otherwise find the previous test's app still registered.
            FirebaseApp.clearInstancesForTest();
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Acquiring a client makes the provider get created. The client is closed at once
                // because only that creation is needed.
                getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
