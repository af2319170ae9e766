/*
 * Opens a WhatsApp chat with a prefilled message through WhatsApp's public send link, aimed at
 * either the regular or the Business app package, and shows short toasts. Both methods swallow
 * their failures, so callers get no signal when nothing appears.
 */
package com.solsadex.whatstool.chatting.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import me.drakeet.support.toast.ToastCompat;

@SuppressLint({"WrongConstant"})
public final class ShareUtil
{

    public static void sendWhatsAppMessage(Activity activity, String phoneWithCountryCode, String dummyText,
                                           boolean isWhatsAppBusiness)
    {
        // Leaves digits only, e.g. "+1 555 0100" becomes "15550100". The number must be non-null
        // because this runs before the try.
        phoneWithCountryCode =
                phoneWithCountryCode.replace("+", "").replace(" ", "");
        PackageManager packageManager = activity.getPackageManager();
        android.content.Intent i = new android.content.Intent("android.intent.action.VIEW");
        try
        {
            // The text is URL-encoded as UTF-8 so spaces and symbols survive in the query string.
            // A space becomes '+'.
            String url = "https://api.whatsapp.com/send?phone=" + phoneWithCountryCode + "&text=" +
                    java.net.URLEncoder.encode(dummyText, "UTF-8");
            if (isWhatsAppBusiness)
            {
                i.setPackage("com.whatsapp.w4b");
            }
            else
            {
                i.setPackage("com.whatsapp");
            }

            i.setData(Uri.parse(url));
            // If the chosen package is not installed, no activity resolves and the call does
            // nothing.
            if (i.resolveActivity(packageManager) != null)
            {
                activity.startActivity(i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String message)
    {
        try
        {
            if (!TextUtils.isEmpty(message))
            {
                // Only API level 25 goes through ToastCompat with a logging callback; every other level
                // uses the platform Toast.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1)
                {
                    ToastCompat.makeText(context, message, android.widget.Toast.LENGTH_SHORT).setBadTokenListener(new ToastErrorCallback(message)).show();
                }
                else
                {
                    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
