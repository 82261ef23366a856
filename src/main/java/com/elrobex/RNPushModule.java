/*
 * Builds and posts branded news notifications from a JSON payload sent by JavaScript, and reports
 * which url a tapped notification carried. schedulePush ensures two notification channels exist,
 * fills collapsed and expanded RemoteViews with per-flavour artwork and the payload's text, and
 * posts the notification, letting Glide add the image afterwards. The tap intent relaunches the
 * app's launch activity with a url extra. On a cold start that url is read back through
 * getInitialNotification, while a running single-top activity receives it in onNewIntent, which
 * emits it through NotificationEmitter. getBundleFromIntent is the shared filter that turns an
 * intent without a url extra into null.
 */
package com.elrobex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPushModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final ReactApplicationContext reactContext;

    /**
     * Flavour strings passed in from JavaScript; they pick the artwork, the small icon and whether
     * the bundled push sound is used.
     */
    private static final String FLAVOUR_AAN="aan";
    private static final String FLAVOUR_WEEFF="weeff";
    private static final String FLAVOUR_AT5="at5";
    private static final String FLAVOUR_NH="nhnieuws";
    private static final String FLAVOUR_UAT_NH="uat-nhnieuws";
    private static final String FLAVOUR_GOOI="gooi";

    /**
     * A payload with a body goes to the liveblogs channel, one without to the news channel.
     */
    private final String channelId = "newsNotificationChannelId";
    private final String liveblogsChannelId = "liveblogsNotificationChannelId";

    private NotificationEmitter mJsDelivery;

    public RNPushModule(ReactApplicationContext context) {
        super(context);
        // Registering as a listener is what lets onNewIntent receive tap intents delivered to the
        // running activity.
        context.addActivityEventListener(this);
        this.reactContext = context;
        mJsDelivery = new NotificationEmitter(context);
    }

    @Override
    public String getName() {
        return "RNPush";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards to the three-argument overload, which takes no action.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a bundle holding only the url extra, or null when the intent has none, so callers
     * read null as "not opened from a notification".
     */
    private Bundle getBundleFromIntent(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent.hasExtra("url")) {
            bundle.putString("url", intent.getStringExtra("url"));
        } else {
            return null;
        }

        return bundle;
    }

    public void createLiveblogNotificationChannel(Context context, String flavour) {
        // Channels exist only from API 26 on; on older versions the sound is set on the
        // notification itself in schedulePush.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel whose id already exists does not change its importance or sound,
        // so the settings from the first creation persist across the repeated calls from
        // schedulePush.
        NotificationChannel channel = new NotificationChannel(liveblogsChannelId,
                "Liveblogs",
                NotificationManager.IMPORTANCE_DEFAULT);


            // Only FLAVOUR_NH gets the bundled push sound; FLAVOUR_UAT_NH and the other flavours
            // keep the channel's default sound.
            if (flavour.equals(FLAVOUR_NH)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(getPushSoundUri(context), audioAttributes );
        }

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Mirrors createLiveblogNotificationChannel, but under channelId with its own name in the
     * system settings.
     */
    public void createNotificationChannel(Context context, String flavour) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId,
                "Nieuws",
                NotificationManager.IMPORTANCE_DEFAULT);


        if (flavour.equals(FLAVOUR_NH)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(getPushSoundUri(context), audioAttributes );
        }

        notificationManager.createNotificationChannel(channel);
    }

    @ReactMethod
    public void getInitialNotification(Promise promise) {
        // Resolves with an empty map, never a rejection, when there is no current activity or its
        // intent lacks a url, so JavaScript has to check for the url key.
        WritableMap params = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // When the app was started by tapping a notification, this launch intent carries the
            // url extra set in schedulePush.
            Intent intent = activity.getIntent();
            Bundle extras = getBundleFromIntent(intent);

            if (extras != null) {
                params.putString("url", extras.getString("url"));
            }
        }

        promise.resolve(params);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reached when the tap intent, flagged CLEAR_TOP and SINGLE_TOP, is delivered to an
        // already running activity; intents without a url are ignored.
        Bundle extras = getBundleFromIntent(intent);
        if (extras != null) {
            mJsDelivery.sendRemoteNotification(extras);
        }
    }

    @ReactMethod
    public void schedulePush(String json, String flavour, Promise promise) {
        // Both channels are ensured on every call so that whichever id is chosen below exists
        // before notify.
        createNotificationChannel(reactContext, flavour);
        createLiveblogNotificationChannel(reactContext, flavour);

        // Both view sets are final because the main-thread runnable below fills them with the
        // image after the notification is posted.
        final RemoteViews collapsedViews = new RemoteViews(reactContext.getPackageName(), LayoutIds.notificationCollapsed);
        final RemoteViews expandedViews = new RemoteViews(reactContext.getPackageName(), LayoutIds.notificationExpanded);

        // A flavour that matches no case keeps the layout's default tag background and images.
        // FLAVOUR_UAT_NH and FLAVOUR_GOOI reuse the NH artwork.
        switch (flavour) {
            case FLAVOUR_AAN:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundAan);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoAan);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoAan);
                break;
            case FLAVOUR_AT5:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundAt5);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoAt5);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoAt5);
                break;
            case FLAVOUR_UAT_NH:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundNh);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoNh);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoNh);
                break;
            case FLAVOUR_NH:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundNh);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoNh);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoNh);
                break;
            case FLAVOUR_GOOI:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundNh);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoNh);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoNh);
                break;
            case FLAVOUR_WEEFF:
                expandedViews.setInt(ViewIds.expandedTag, "setBackgroundResource", DrawableIds.tagBackgroundWeeff);
                collapsedViews.setImageViewResource(ViewIds.collapsedImage, DrawableIds.logoWeeff);
                expandedViews.setImageViewResource(ViewIds.expandedImage, DrawableIds.logoWeeff);
                break;
        }

        try {
            // The payload must contain a "data" object with string "title" and "url" entries; if
            // either is missing a JSONException is thrown and the promise is rejected. "body",
            // "tag" and "imageUrl" are optional.
            JSONObject jsonObj = new JSONObject(json);
            String message = jsonObj.getJSONObject("data").toString();
            JSONObject parsedObject = new JSONObject(message);

            Uri pushSound = getPushSoundUri(reactContext);
            String contentTitle = parsedObject.getString("title");
            // Example: data {title: "Storm", body: "Trees down", url: "u"} gives contentText
            // "Trees down" and the liveblogs channel; without the body, contentText is "Storm" and
            // the news channel is used.
            String contentDescription = (parsedObject.has("body")) ? parsedObject.getString("body") : null;
            // When a body is present it is the content text in place of the title.
            String contentText = contentDescription != null ? contentDescription : contentTitle;

            int smallIconDrawableId;
            // GOOI has its own small icon although it shares the NH artwork above; any other
            // unmatched flavour falls back to id 0.
            switch (flavour) {
                case FLAVOUR_AAN:
                    smallIconDrawableId = DrawableIds.smallIconAan;
                    break;
                case FLAVOUR_GOOI:
                    smallIconDrawableId = DrawableIds.smallIconGooi;
                    break;
                case FLAVOUR_AT5:
                    smallIconDrawableId = DrawableIds.smallIconAt5;
                    break;
                case FLAVOUR_NH:
                    smallIconDrawableId = DrawableIds.smallIconNh;
                    break;
                case FLAVOUR_UAT_NH:
                    smallIconDrawableId = DrawableIds.smallIconNh;
                    break;
                case FLAVOUR_WEEFF:
                    smallIconDrawableId = DrawableIds.smallIconWeeff;
                    break;
                default:
                    smallIconDrawableId = 0;
            }

            String tag = parsedObject.has("tag") ? parsedObject.getString("tag") : "";
            // A fresh request code on each call keeps each notification's PendingIntent separate.
            // With a shared code, FLAG_UPDATE_CURRENT would overwrite the url extra of earlier
            // notifications, because extras are not part of a PendingIntent's identity. It is a
            // hash of a time-based string, so collisions are unlikely but possible.
            int requestCode = ("Nieuws" + System.nanoTime()).hashCode();
            final String imageUrl = parsedObject.has("imageUrl") ? parsedObject.getString("imageUrl") : "";

            Intent popup = reactContext.getPackageManager()
                    .getLaunchIntentForPackage(reactContext.getApplicationContext().getPackageName());

            // CLEAR_TOP together with SINGLE_TOP delivers the tap to an existing launch activity
            // through onNewIntent instead of stacking a new instance.
            popup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            popup.putExtra("url", parsedObject.getString("url"));
            popup.putExtra("randomRequestCode", requestCode);

            // FLAG_IMMUTABLE is required by the platform for apps targeting API 31 and above.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    reactContext,
                    requestCode,
                    popup,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The id is derived from the raw JSON, so posting an identical payload again replaces
            // the existing notification instead of adding a second one, and setOnlyAlertOnce keeps
            // that update from alerting again.
            final int notificationId = json.hashCode();

            // Without a body, the body views keep the layout's default text.
            if (contentDescription != null) {
                expandedViews.setTextViewText(ViewIds.expandedBody, contentDescription);
                collapsedViews.setTextViewText(ViewIds.collapsedBody, contentDescription);
            }
            expandedViews.setTextViewText(ViewIds.expandedTitle, contentTitle);
            collapsedViews.setTextViewText(ViewIds.collapsedTitle, contentTitle);
            // An absent tag puts an empty string in the expanded tag view.
            expandedViews.setTextViewText(ViewIds.expandedTag, tag);

            final String usedChannelId = contentDescription != null ? liveblogsChannelId : channelId;
            final Notification notification = new NotificationCompat.Builder(reactContext, usedChannelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setTicker(contentTitle)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(collapsedViews)
                    .setCustomBigContentView(expandedViews)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setShowWhen(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true)
                    .setSmallIcon(smallIconDrawableId)
                    .build();

            // Pre-O devices read the sound from the notification; on O and above the channel's
            // sound applies instead.
            if (flavour.equals(FLAVOUR_NH)) {
                notification.sound = pushSound;
            }

            // Load the image into both views on the main thread; the target updates the posted notification
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Loads are asynchronous, so notify below normally shows the notification
                    // without the image at first; each target then sets its bitmap into its own
                    // view set and re-posts the notification under notificationId.
                    Glide.with(reactContext)
                            .asBitmap()
                            .load(imageUrl)
                            .into(new NotificationTarget(reactContext, ViewIds.collapsedImage, collapsedViews, notification, notificationId));
                    Glide.with(reactContext)
                            .asBitmap()
                            .load(imageUrl)
                            .into(new NotificationTarget(reactContext, ViewIds.expandedImage, expandedViews, notification, notificationId));
                }
            });

            ((NotificationManager)
                    reactContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
            promise.resolve("Scheduled notification");
        } catch (JSONException e) {
            // Only JSON errors are caught; the promise is rejected with a fixed code and message.
            Log.e("NewsPush", "Couldn't parse notification", e);
            promise.reject("AndroidPush", "Couldn't parse notification");
        }
    }

    private Uri getPushSoundUri(Context context) {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE+"://"+
                    context.getPackageName()+"/"+ RawIds.pushSound
        );
    }
}
