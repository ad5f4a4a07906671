/*
 * Turns incoming Firebase data messages and app-requested local notifications into Android
 * notifications that can carry up to three action buttons. Both public entry points reduce their
 * input to one long parameter list plus a Bundle of extras, and pass them to buildAndShow.
 * buildAndShow creates the button intents, the tap intent, the delete intent, the style, the sound
 * and the images, then posts the result through the NotificationManager. Each call reads one id
 * from the preference store, and that id links the notify call, the tap intent and the three
 * button request codes. Big-picture images are fetched synchronously through the HTTP client
 * before the notification is posted.
 */
package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.pribelix.android.sdk.internal.notification.NotificationActionBroadcastReceiver
import java.io.IOException
import unnamed.Logger2.debug
import unnamed.Logger2.error
import unnamed.Logger2.info
import unnamed.Logger2.warn

/**
 * The settings store supplies the channel, icons, colour and notification ids. The HTTP client
 * downloads big pictures, the executor factory builds the tap PendingIntent, the launch target
 * names the default activity, and the app details give the fallback title.
 */
class PushNotificationBuilder(
    private val context: Context,
    private val settings: AppPreferenceStore,
    private val httpClient: JsonHttpClient,
    private val notificationManager: NotificationManager?,
    private val utils: ExecutorFactory2,
    private val options: LaunchTarget,
    private val appDetails: AppDetails
) {
    /**
     * Builds the broadcast fired when the user dismisses the notification. It carries the phash so
     * the receiver can tell which push was removed.
     */
    private fun createDeleteIntent(phash: String?): PendingIntent {
        val deleteIntent = Intent()
        deleteIntent.action = context.packageName + "NOTIFICATION_DELETE"
        deleteIntent.putExtra("phash", phash)
        // The request code comes from the phash hash, so pushes with different phashes get
        // separate PendingIntents. A null phash always maps to request code 0.
        return PendingIntent.getBroadcast(
            context,
            phash?.hashCode() ?: 0,
            deleteIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Does all the work for both entry points. Each button gets an Intent and a PendingIntent
     * whether or not it is shown. Because the when block decides which buttons are attached,
     * unused PendingIntents are created and then dropped.
     */
    private fun buildAndShow(
        message: String?,
        title: String?,
        extras: Bundle,
        phash: String?,
        notificationActivityClassName: String?,
        action: String?,
        value1: String?,
        value2: String?,
        value3: String?,
        deepLink1: String?,
        deepLink2: String?,
        deepLink3: String?,
        appDeepLink1: String?,
        appDeepLink2: String?,
        appDeepLink3: String?,
        labelL1: String?,
        labelL2: String?,
        labelL3: String?,
        openApp1: Boolean,
        openApp2: Boolean,
        openApp3: Boolean,
        streamId: String?
    ) {
        val builder = NotificationCompat.Builder(
            context,
            settings.notificationChannelId
        )
            .setContentText(message)
            .setSmallIcon(settings.appIcon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setDeleteIntent(createDeleteIntent(phash))

        // Read once and reused, so the notify id, the tap request code and the button request
        // codes all stay consistent for this notification.
        val notificationId = settings.nextNotificationId
        // Throws a NullPointerException if no activity class is configured. This happens before
        // anything is posted, and local notifications hit it too.
        var activityClass: Class<*> = options.activityClass!!

        // A button that opens the app targets the activity. Otherwise it goes to the broadcast
        // receiver, so the button is handled without bringing the app forward.
        val action1I = if (openApp1) {
            activityClass
        } else {
            NotificationActionBroadcastReceiver::class.java
        }

        val action2I = if (openApp2) {
            activityClass
        } else {
            NotificationActionBroadcastReceiver::class.java
        }

        val action3I = if (openApp3) {
            activityClass
        } else {
            NotificationActionBroadcastReceiver::class.java
        }

        val actionIntent1 = Intent(context, action1I)
        val actionIntent2 = Intent(context, action2I)
        val actionIntent3 = Intent(context, action3I)
        // Event values are added whenever they are non-null, even when empty. Deep links below are
        // skipped when null or empty, so the receiving side must treat a missing deep-link extra
        // as none.
        if (value1 != null) {
            actionIntent1.putExtra("ol_event_1", value1)
        }
        if (value2 != null) {
            actionIntent2.putExtra("ol_event_2", value2)
        }
        if (value3 != null) {
            actionIntent3.putExtra("ol_event_3", value3)
        }
        if ((deepLink1?.length ?: 0) > 0) {
            actionIntent1.putExtra("ol_deeplink_url_1", deepLink1)
        }
        if ((deepLink2?.length ?: 0) > 0) {
            actionIntent2.putExtra("ol_deeplink_url_2", deepLink2)
        }
        if ((deepLink3?.length ?: 0) > 0) {
            actionIntent3.putExtra("ol_deeplink_url_3", deepLink3)
        }
        if ((appDeepLink1?.length ?: 0) > 0) {
            actionIntent1.putExtra("ol_deeplink_app_1", appDeepLink1)
        }
        if ((appDeepLink2?.length ?: 0) > 0) {
            actionIntent2.putExtra("ol_deeplink_app_2", appDeepLink2)
        }
        if ((appDeepLink3?.length ?: 0) > 0) {
            actionIntent3.putExtra("ol_deeplink_app_3", appDeepLink3)
        }

        // A safe cast is used because a non-String value under this key is ignored rather than
        // throwing.
        val imageUrl = extras["ol_media_url"] as? String
        imageUrl?.let {
            actionIntent1.putExtra("ol_media_url", imageUrl)
            actionIntent2.putExtra("ol_media_url", imageUrl)
            actionIntent3.putExtra("ol_media_url", imageUrl)
        }

        if ((streamId?.length ?: 0) > 0) {
            actionIntent1.putExtra("ol_stream_id", streamId)
            actionIntent2.putExtra("ol_stream_id", streamId)
            actionIntent3.putExtra("ol_stream_id", streamId)
        }

        // Each button carries its own number and the notification id, so its handler can tell
        // which button was pressed and cancel the right notification. The phash goes under "p",
        // the same key the tap intent uses.
        actionIntent1.putExtra("notification_id", notificationId)
        actionIntent1.putExtra("NOTIFICATION_ACTION", "1")
        actionIntent1.putExtra("p", phash)

        actionIntent2.putExtra("notification_id", notificationId)
        actionIntent2.putExtra("NOTIFICATION_ACTION", "2")
        actionIntent2.putExtra("p", phash)

        actionIntent3.putExtra("notification_id", notificationId)
        actionIntent3.putExtra("NOTIFICATION_ACTION", "3")
        actionIntent3.putExtra("p", phash)


        // Extras play no part in PendingIntent identity, so the request codes are what keep the
        // buttons apart. They are derived from the notification id and kept negative, so they
        // differ between notifications and from the tap intent's request code.
        val pendingIntent1 = if (openApp1) {
            // Worked example: for notification id 5 the buttons get -16, -17 and -18, and id 6
            // continues at -19. The PendingIntent type (activity or broadcast) must match the
            // class chosen for the Intent above, or the Intent would not resolve.
            PendingIntent.getActivity(
                context,
                -(notificationId * 3 + 1),
                actionIntent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                -(notificationId * 3 + 1),
                actionIntent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val pendingIntent2 = if (openApp2) {
            PendingIntent.getActivity(
                context,
                -(notificationId * 3 + 2),
                actionIntent2,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                -(notificationId * 3 + 2),
                actionIntent2,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val pendingIntent3 = if (openApp3) {
            PendingIntent.getActivity(
                context,
                -(notificationId * 3 + 3),
                actionIntent3,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                -(notificationId * 3 + 3),
                actionIntent3,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        actionIntent1.putExtra("NOTIFICATION_ACTION", "1")
        actionIntent2.putExtra("NOTIFICATION_ACTION", "2")
        actionIntent3.putExtra("NOTIFICATION_ACTION", "3")

        // Known categories get a preset pair of buttons; otherwise the custom labels are used
        when (action) {
            "OPT_IN" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Opt-In", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "REDEEM" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Redeem now", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Later", pendingIntent2)

            "TAKE_ME" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Take Me There", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "SHOW" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Show Me", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "MATCH" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Match", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "SPIN" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Spin Now", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Later", pendingIntent2)

            "PLAY" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Play Now", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Remind Me Later", pendingIntent2)

            "MY_BETS" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Bets", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "MY_WAGERS" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Wagers", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "TICKETS" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Tickets", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Remind Me Later", pendingIntent2)

            "REMIND" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Remind Me", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Don\u2019t Remind Me", pendingIntent2)

            "ADD" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Add", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "No Thanks", pendingIntent2)

            "YES" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Yes", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "No", pendingIntent2)

            "MORE" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "More", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "No Thanks", pendingIntent2)

            "LIKE" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Like", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Dislike", pendingIntent2)

            "ODDS" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Odds", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "No Thanks", pendingIntent2)

            "LEARN_MORE" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Learn More", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            "ACCEPT" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Accept", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Decline", pendingIntent2)

            "RACE" -> builder
                .addAction(android.R.drawable.ic_notification_overlay, labelL1 ?: "Race", pendingIntent1)
                .addAction(android.R.drawable.ic_notification_clear_all, labelL2 ?: "Not Now", pendingIntent2)

            else -> {
                // Null categories and unrecognised categories land here. In this branch a blank
                // label means no button, and the third button can only appear here. The presets
                // above never use labelL3. They replace a label only when it is null, so an empty
                // label is shown as empty.
                if (!labelL1.isNullOrBlank()) {
                    builder.addAction(android.R.drawable.ic_notification_overlay, labelL1, pendingIntent1)
                }

                if (!labelL2.isNullOrBlank()) {
                    builder.addAction(android.R.drawable.ic_notification_overlay, labelL2, pendingIntent2)
                }

                if (!labelL3.isNullOrBlank()) {
                    builder.addAction(android.R.drawable.ic_notification_overlay, labelL3, pendingIntent3)
                }
            }
        }

        // A null or empty title falls back to the app name. The same text feeds both the collapsed
        // title and the expanded big-text title.
        val contentTitle = if (title.isNullOrEmpty()) appDetails.getAppName() else title
        builder.setContentTitle(contentTitle)
        builder.setStyle(
            NotificationCompat.BigTextStyle().setBigContentTitle(contentTitle).bigText(
                message
            )
        )
        // -1 means no value configured
        val color = settings.appIconBackgroundColor
        if (color != -1) {
            builder.setColor(color)
        }
        // This setting is used as a drawable resource id for the large icon, with -1 meaning
        // unset. If decodeResource returns null, for example when the resource is not a bitmap, no
        // large icon is set.
        if (settings.sessionState != -1) {
            val bitmap = BitmapFactory.decodeResource(context.resources, settings.sessionState)
            if (bitmap != null) {
                builder.setLargeIcon(bitmap)
            }
        }
        // When a custom sound has been set, DEFAULT_SOUND is left out, because that default flag
        // would otherwise replace the custom sound.
        val defaults = if (applySound(builder, extras)) {
            NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_VIBRATE
        } else {
            NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS
        }
        builder.setDefaults(defaults)
        // A non-empty big_picture extra replaces the BigTextStyle with a BigPictureStyle. The
        // message then moves into the summary text.
        val bigPictureUrl = extras.getString("big_picture")
        if (bigPictureUrl != null && bigPictureUrl.length > 0) {
            try {
                // This is a blocking download. Only an IOException is caught; on that failure the
                // big-text style already set stays in place.
                val bigPicture = httpClient.fetchBitmap(bigPictureUrl)
                val pictureStyle: NotificationCompat.BigPictureStyle =
                    NotificationCompat.BigPictureStyle()
                pictureStyle.setBigContentTitle(contentTitle)
                pictureStyle.bigPicture(bigPicture)
                pictureStyle.setSummaryText(message)
                builder.setStyle(pictureStyle)
            } catch (e: IOException) {
                error("Failed to load image for BigPicture style notification", e)
            }
        }

        // Where to send the user if they tap the notification
        if (notificationActivityClassName != null) {
            try {
                // This override only changes where a tap on the notification body goes. The button
                // intents were already built with the default activity class. If the class cannot
                // be found, the default is kept.
                activityClass = Class.forName(notificationActivityClassName)
            } catch (e: ClassNotFoundException) {
                error(
                    "Could not find class $notificationActivityClassName that was provided as the notification activity. Using default class $activityClass instead.",
                    e
                )
            }
        }
        val notificationIntent = Intent(context, activityClass)
        // putExtras runs after the phash is set, so a "p" key inside extras replaces it. For
        // Firebase messages the two values are the same, because extras are built from the same
        // data map.
        notificationIntent.putExtra("p", phash)
        notificationIntent.putExtras(extras)
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP brings
        // back an existing instance of the activity instead of stacking a new one above it.
        notificationIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        // Unlike the buttons, the tap intent is ONE_SHOT, so it can fire only once.
        val contentIntent = utils.createActivityPendingIntent(
            context,
            notificationId,
            notificationIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(contentIntent)
        // With no NotificationManager, the id above is still consumed but nothing is shown.
        // FLAG_AUTO_CANCEL comes from setAutoCancel(true) above, with the other bits build() sets.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build())
        } else {
            warn("Could not deliver notification because the NotificationManager was null!")
        }
    }

    /**
     * Returns true only when a raw resource with the given name exists and has been set as the
     * sound. A missing, empty or unknown name returns false, and buildAndShow then keeps the
     * default sound.
     */
    private fun applySound(builder: NotificationCompat.Builder, extras: Bundle): Boolean {
        val soundFilename = extras.getString("sound")
        if (soundFilename == null || soundFilename.length == 0) {
            return false
        } else {
            val resources = context.resources
            // The name must be a raw resource entry name without a file extension, for example
            // "chime" for res/raw/chime.mp3. getIdentifier returns 0 when nothing matches.
            val soundResId =
                resources.getIdentifier(soundFilename, "raw", context.packageName)
            if (soundResId <= 0) {
                warn("Could not find notification sound resource with name: $soundFilename")
                return false
            } else {
                val soundUri: Uri = Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(soundResId))
                    .appendPath(resources.getResourceTypeName(soundResId))
                    .appendPath(resources.getResourceEntryName(soundResId))
                    .build()
                info("Setting notification sound resource URI: $soundUri")
                builder.setSound(soundUri)
            }
        }
        return true
    }

    /**
     * Entry point for Firebase data messages. It pulls every recognised key out of the data map,
     * and everything in the map, recognised or not, also travels to the tap intent as extras.
     */
    fun onMessageReceived(remoteMessage: RemoteMessage) {
        debug("Notification Receiver", "Received notification!")
        val data = remoteMessage.data
        val phash = data["p"]
        // The phash under "p" is required. Any message without it is logged and dropped before a
        // notification id is used.
        if (phash == null) {
            warn(
                "Received Firebase notification that does not have a phash (key \"\n                    p\"). PribeLix does not recognise \n                    this payload, it will be ignored. Payload was:\n    $data\n    ".trimIndent()
            )
            return
        }
        info("Displaying Firebase RemoteMessage notification with data:\n$data")
        // A missing payload becomes an empty body rather than null, while a missing title stays
        // null and later falls back to the app name.
        val message = data["payload"] ?: ""

        val notificationTitle = data["ol_push_title"]

        val value1 = data["ol_event_1"]
        val value2 = data["ol_event_2"]
        val value3 = data["ol_event_3"]

        val deepLink1 = data["ol_deeplink_url_1"]
        val deepLink2 = data["ol_deeplink_url_2"]
        val deepLink3 = data["ol_deeplink_url_3"]
        val action = data["ol_push_action_category"]

        val appDeepLink1 = data["ol_deeplink_app_1"]
        val appDeepLink2 = data["ol_deeplink_app_2"]
        val appDeepLink3 = data["ol_deeplink_app_3"]

        val labelL1 = data["ol_push_label_1"]
        val labelL2 = data["ol_push_label_2"]
        val labelL3 = data["ol_push_label_3"]

        val openApp_1 = data["ol_open_app_action_1"]
        val openApp_2 = data["ol_open_app_action_2"]
        val openApp_3 = data["ol_open_app_action_3"]
        // Buttons open the app unless their flag equals "false", ignoring case. The nullable
        // equals returns false for a missing key, so missing maps to true, "FALSE" to false, and
        // "no" to true.
        val openAppboolean_1 = !openApp_1.equals("false", true)
        val openAppboolean_2 = !openApp_2.equals("false", true)
        val openAppboolean_3 = !openApp_3.equals("false", true)
        val streamId = data["ol_stream_id"]
        // The whole data map becomes the extras. Because of this, "sound", "big_picture" and
        // "ol_media_url" in the payload are honoured by buildAndShow.
        val extras = BundleUtils.toBundle(data)
        buildAndShow(
            message,
            notificationTitle,
            extras,
            phash,
            notificationActivityClassName = null,
            action,
            value1,
            value2,
            value3,
            deepLink1,
            deepLink2,
            deepLink3,
            appDeepLink1,
            appDeepLink2,
            appDeepLink3,
            labelL1,
            labelL2,
            labelL3,
            openAppboolean_1,
            openAppboolean_2,
            openAppboolean_3,
            streamId
        )
    }

    /**
     * Entry point for notifications raised by the app itself. The metadata map plays the role of
     * the Firebase data, so its "sound" and "big_picture" keys still take effect.
     */
    fun showLocalNotification(
        notificationText: String,
        metadata: Map<String, String>,
        phash: String?,
        notificationActivityClassName: String?
    ) {
        val extras = BundleUtils.toBundle(metadata)
        info(
            """
    Displaying local notification with text:
    $notificationText
    Metadata: $extras
    phash: $phash
    Notification Activity: $notificationActivityClassName
    """.trimIndent()
        )
        // With no title, no category and no labels, the result uses the app name as its title and
        // shows no buttons. Only the tap intent, which can go to the optional activity class, and
        // the delete intent take effect.
        buildAndShow(
            notificationText, null, extras, phash, notificationActivityClassName, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, true, true, true, null
        )
    }

    companion object
}
