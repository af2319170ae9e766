/*
 * Static Android helpers that write a Bitmap or a downloaded GIF to the app's external files
 * directory and return a Uri for it. They also send text, images or both through ACTION_SEND,
 * either to the com.whatsapp package or to a system chooser. The rest are small chores: clipboard
 * copy, domain extraction, lenient int parsing, a feedback mail chooser and toasts. The two file
 * writers return a file Uri below Android N and a FileProvider content Uri from N on, and the
 * share methods place such Uris in EXTRA_STREAM. No state is kept between calls, and most I/O and
 * lookup failures end in a toast, a printed stack trace or a null or default result.
 */
package com.solsadex.whatstool.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.solsadex.whatstool.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.drakeet.support.toast.ToastCompat;

/**
 * Holds no fields; every member is a static helper.
 */
@SuppressLint("WrongConstant")
public final class ShareUtils {

    /**
     * Writes the bitmap as PNG to the Pictures folder under getExternalFilesDir, named
     * share_image_<millis>.png. A null bitmap returns a file Uri for a name that was never
     * written, and an IOException returns null.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        File folder = null;
        File imageFile = null;
        Uri uri = null;

        try {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            String time = String.valueOf(System.currentTimeMillis());
            imageFile = new File(folder, "share_image_" + time + ".png");
            if (bitmap == null) {
                return Uri.fromFile(imageFile);
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();

            // From N on, the platform throws FileUriExposedException when a file Uri leaves the
            // app, so a content Uri under the provider authority is built instead.
            uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(imageFile) : FileProvider.getUriForFile(context,
                    "com.solsadex.whatstool.provider", imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Keeps the last two host labels, or the last three when the final label has two letters; a
     * null url throws NullPointerException, which is not caught here.
     */
    public static String getDomainName(String url) {
        try {
            String[] domains = url.split("/")[2].split("\\.");
            int len = domains.length;
            String domainName = domains[len - 2] + "." + domains[len - 1];
            if (len - (domains[0].equals("www") ? 1 : 0) == 2) {
                return domainName;
            }
            // A final label that is not two letters long also keeps two labels: a.b.example.org
            // gives example.org.
            if (domains[len - 1].length() != 2) {
                return domainName;
            }
            // A two-letter country suffix keeps one more part: news.bbc.co.uk gives bbc.co.uk
            String fullDomain = domains[len - 3] + "." + domains[len - 2] + "." + domains[len - 1];
            return fullDomain;
        } catch (IndexOutOfBoundsException e) {
            // Input without "//", such as "example.com", or a one-label host such as "localhost",
            // indexes past an array end and yields "/".
            return "/";
        }
    }

    /**
     * Reads the Uri's path as a file path and re-wraps it in a content Uri under the authority
     * <package name>.provider, so uri must name a real file, for example a file Uri from
     * saveBitmapToUri below N.
     */
    public static void shareImageToWhatsApp(Activity activity, Uri uri) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath())));
        whatsappIntent.setType("image/*");
        // addFlags keeps the two flags set above and adds read permission for the receiving app.
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.setPackage("com.whatsapp");
        PackageManager manager = activity.getPackageManager();
        // resolveActivity returns null when nothing in com.whatsapp handles the intent; the user
        // then gets a toast and nothing is started.
        if (whatsappIntent.resolveActivity(manager) == null) {
            Toast.makeText(activity, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(whatsappIntent);
    }

    public static void shareImageWithTextToWhatsApp(Activity activity, Uri uri, String text) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the image-only variant, the Uri is passed unchanged, so the receiver must already
        // be able to read it, for example a content Uri from saveBitmapToUri on N or later.
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
        whatsappIntent.setType("image/*");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.setPackage("com.whatsapp");
        PackageManager manager = activity.getPackageManager();
        if (whatsappIntent.resolveActivity(manager) == null) {
            Toast.makeText(activity, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(whatsappIntent);
    }


    public static void shareTextChooser(Activity activity, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Calls StrictMode's disableDeathOnFileUriExposure by reflection so file Uris do
                // not throw on N and later; if the lookup or call fails, the trace is printed and
                // sharing goes on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShareCompat.IntentBuilder shareDialog = ShareCompat.IntentBuilder.from(activity)
                .setText(text)
                .setType("text/plain");
        // Configure title
        shareDialog.setChooserTitle("Share with");
        shareDialog.startChooser();
    }

    public static void shareImageChooser(Activity activity, String text, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShareCompat.IntentBuilder shareDialog = ShareCompat.IntentBuilder.from(activity)
                .setText(text)
                .setType("image/*")
                .setStream(uri);

        // Configure title
        shareDialog.setChooserTitle("Share with");
        shareDialog.startChooser();
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text) {
        // Below API 11 only the older android.text ClipboardManager exists; later releases store a
        // ClipData labeled "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        // The toast shows on both branches.
        Toast.makeText(context, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 0 instead of throwing: null, "", "12a" and values outside int range such as
     * "3000000000" all raise NumberFormatException.
     */
    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Downloads downloadUrl on the calling thread into share_gif_<millis>.gif under the Documents
     * folder of getExternalFilesDir. Returns a Uri of the same kind as saveBitmapToUri, or null if
     * the URL is malformed or any read or write fails.
     */
    public static Uri downloadGif(Context context, String downloadUrl) {
        Uri uri = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            int fileLength = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(connection.getInputStream(), 8192);

            String pathToGif = Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name) + File.separator;


            // Open a local file to write the GIF
            File folder = null;
            File imageFile = null;

            folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

            String time = String.valueOf(System.currentTimeMillis());
            imageFile = new File(folder, "share_gif_" + time + ".gif");

            output = new FileOutputStream(imageFile);

            byte data[] = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, while the
            // buffered input pulls from the network in 8192-byte blocks.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri
                    .fromFile(imageFile) : FileProvider.getUriForFile(context,
                    "com.solsadex.whatstool.provider", imageFile);
            Log.i("gif_uri", uri.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, so streams left open by an exception are closed; the null checks
            // cover failures before a stream was opened.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Plain-text share to com.whatsapp only, without the activity flags the image variants set.
     */
    public static void shareTextToWhatsApp(Activity activity, String text) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Verify if the intent will resolve to an activity
        PackageManager manager = activity.getPackageManager();
        if (whatsappIntent.resolveActivity(manager) == null) {
            Toast.makeText(activity, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(whatsappIntent);
    }

    public static void sendFeedbackEmail(Activity activity, String subject) {
        try {
            // SENDTO with a mailto Uri limits the chooser to mail apps; the address goes in both
            // the Uri and EXTRA_EMAIL, and the subject fills in the mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app-support.example", null));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            String message = activity.getResources().getString(R.string.info_send_email_to_prompt);
            // A missing prompt string is printed, and when no app takes the intent the
            // ActivityNotFoundException is ignored, so nothing shows.
            activity.startActivity(Intent.createChooser(intent, message));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Shows a short toast unless warning is null or empty, and swallows any exception raised while
     * showing it.
     */
    public static void showMessage(Context context, String warning) {
        try {
            if (!TextUtils.isEmpty(warning))
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    // On API 25 only, ToastCompat is used with a ToastErrorCallback as its
                    // bad-token listener; other releases use the plain Toast.
                    ToastCompat.makeText(context, warning, Toast.LENGTH_SHORT).setBadTokenListener(new ToastErrorCallback(warning)).show();
                } else Toast.makeText(context, warning, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // do nothing
        }
    }
}
