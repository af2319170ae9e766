/*
 * Turns each incoming data message into a system notification. The data map is wrapped in a
 * JSONObject, which supplies the title, the body, an action string for the intent to launch and a
 * notification_data extra. A random request code serves as both the PendingIntent request code and
 * the notification id. When the data holds a notification_image key, the image is fetched with
 * Glide and shown in big-picture style. Otherwise the body uses big-text style and the launcher
 * icon becomes the large icon, scaled down on older releases.
 */
package com.solsadex.whatstool.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solsadex.whatstool.R;

import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);


        // Only messages with a data payload go further, so a message carrying just a notification
        // payload and an empty data map posts nothing from here.
        if (remoteMessage.getData().size() > 0) {
            try {
                // Create an Intent for the activity you want to start
                Intent resultIntent = new Intent();
                // Title and message start empty, so a missing title or body key gives blank text
                // rather than null.
                String message = "";
                String title = "";
                // JSONObject built from the string map exposes the same keys as getData, and
                // getString returns each value as text.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                if (remoteMessage.getData().size() > 0) {
                    if (jsonObject.has("title"))
                        title = jsonObject.getString("title");
                    if (jsonObject.has("body"))
                        message = jsonObject.getString("body");
                    // Only an action is set and no component, so the system picks the activity by
                    // matching that action against intent filters.
                    if (jsonObject.has("activity"))
                        resultIntent.setAction(jsonObject.getString("activity"));
                    if (jsonObject.has("notification_data"))
                        resultIntent.putExtra("notification_data", jsonObject.getString("notification_data"));
                } else {
                    title = remoteMessage.getNotification().getTitle();
                    message = remoteMessage.getNotification().getBody();
                    resultIntent.setAction(remoteMessage.getData().get("activity"));
                    resultIntent.putExtra("notification_data", remoteMessage.getData().get("notification_data"));
                }
                // The intent is started from outside an activity, so it needs a new task. The
                // pending intent uses FLAG_ONE_SHOT, so it can be sent only once, and a request
                // code of its own, so each message keeps its own extras.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Create the PendingIntent; its request code is also the notification's id.
                int requestCode = new Random().nextInt(Integer.MAX_VALUE);
                // nextInt(Integer.MAX_VALUE) yields a value from 0 to 2147483646, so the request
                // code and notification id are never negative.
                PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, resultIntent, PendingIntent.FLAG_ONE_SHOT);

                // The app name doubles as the channel id, and the same string is used when the
                // channel is created, which ties the builder to that channel on Android 8.0 and
                // later.
                String channelId = getString(R.string.app_name);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Both branches store their finished builder in slot 0 of this one-element array
                // before building from it.
                NotificationCompat.Builder[] notificationBuilder = new NotificationCompat.Builder[1];
                //If the data has a notification_image key
                if (remoteMessage.getData().containsKey("notification_image")) {
                    //Load the notification_image url into a big picture
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                            .setSmallIcon(R.drawable.ic_stat_toys)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    // A picture that fails to load leaves the notification without it.
                    try {
                        // submit().get() blocks the current thread until Glide finishes, and Glide
                        // refuses that wait on the main thread. onMessageReceived runs off the
                        // main thread, so the call is allowed here. disallowHardwareConfig keeps
                        // the bitmap in ordinary memory that the notification can copy, and lock()
                        // freezes the options. A failed load makes get() throw, and the catch
                        // absorbs it.
                        bigPictureStyle.bigPicture(Glide
                                .with(this)
                                .asBitmap()
                                .load(remoteMessage.getData().get("notification_image"))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.ic_image)
                                        .error(R.drawable.ic_image)
                                        .centerCrop()
                                        .dontAnimate()
                                        .disallowHardwareConfig()
                                        .lock())
                                .thumbnail(0.3f)
                                .submit()
                                .get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder = builder.setStyle(bigPictureStyle);
                    builder.setContentIntent(contentIntent);
                    // Nothing is built until notify, so title, text and the default notification
                    // sound can be set after the style.
                    notificationBuilder[0] = builder
                            .setContentTitle(title)
                            .setContentText(message)
                            .setSound(defaultSoundUri);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist only from Android 8.0, and there a notification posted to a
                    // missing channel is not shown, so the channel is created before notify.
                    // Creating a channel that already exists keeps its current settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    // Each message gets an id of its own, so it replaces no earlier notification.
                    int notificationId = requestCode;
                    Log.d("Notification", "sendNotification: " + notificationId);
                    notificationManager.notify(notificationId /* ID of notification */, notificationBuilder[0].build());
                } else {
                    //If there is no notification_image key
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_whatstool_notification)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                    // The body appears twice: as the content text for the collapsed view and
                    // through the BigTextStyle for the expanded view.
                    builder.setContentIntent(contentIntent);
                    notificationBuilder[0] = builder
                            .setContentTitle(title)
                            .setContentText(message)
                            .setSound(defaultSoundUri);
                    // decodeResource returns null when the launcher mipmap cannot be decoded as a
                    // bitmap, for example an XML adaptive icon. That null skips the scaling branch
                    // and reaches setLargeIcon(null), which leaves the notification with no large
                    // icon.
                    final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher);
                    // Below API 27 the large icon is scaled down to the compat maximum size
                    if (null != bitmap && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        // The limits are read from the builder's context resources as pixel sizes
                        // for the current screen density.
                        final Resources res = notificationBuilder[0].mContext.getResources();
                        final int widthPx = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                        final int heightPx = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                        // An icon already within both limits is used as it is, without a scaled
                        // copy.
                        if (bitmap.getWidth() <= widthPx && bitmap.getHeight() <= heightPx) {
                            notificationBuilder[0].setLargeIcon(bitmap);
                        } else {
                            // Math.max(1, ...) avoids a division by zero for a zero-sized bitmap.
                            // The smaller ratio is used so both sides fit while the aspect ratio
                            // is kept. For example, a 200 by 100 bitmap with 100 by 100 limits
                            // gives ratios 0.5 and 1.0, a scale of 0.5 and a 100 by 50 icon.
                            // Math.ceil rounds any fractional size up.
                            final double widthRatio = widthPx / (double) Math.max(1, bitmap.getWidth());
                            final double heightRatio = heightPx / (double) Math.max(1, bitmap.getHeight());
                            final double scaleRatio = Math.min(widthRatio, heightRatio);
                            notificationBuilder[0].setLargeIcon(
                                    Bitmap.createScaledBitmap(bitmap,
                                            (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                                            (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                                            true));
                        }
                    } else {
                        notificationBuilder[0].setLargeIcon(bitmap);
                    }
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Same channel setup as in the image branch, done once the builder is complete
                    // and before notify.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    int notificationId = requestCode;
                    Log.d("Notification", "sendNotification: " + notificationId);
                    notificationManager.notify(notificationId /* ID of notification */, notificationBuilder[0].build());
                }
            } catch (Exception e) {
                // Any other failure, such as JSON parsing, ends here and no notification is posted
                // for that message.
                e.printStackTrace();
            }
        }
    }
}
