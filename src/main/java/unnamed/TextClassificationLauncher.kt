package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.textclassifier.TextClassification

object TextClassificationLauncher {

    /**
     * Launches the intent of [textClassification] through a [PendingIntent].
     *
     * @param context [Context] used to launch the [android.app.PendingIntent].
     * @param textClassification the [TextClassification] whose intent is launched.
     */
    fun launchTextClassificationIntent(
        context: Context,
        textClassification: TextClassification,
    ) {
        val actionIntent = textClassification.intent
        // The request code comes from the text's hash, or 0 when there is no text. With
        // FLAG_UPDATE_CURRENT, a matching PendingIntent with the same code gets its extras
        // replaced.
        val hash = textClassification.text?.hashCode() ?: 0
        val pendingIntent = PendingIntent.getActivity(
            context,
            hash,
            actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        sendPendingIntent(pendingIntent)
    }

    fun sendPendingIntent(pendingIntent: PendingIntent) {
        // API 34 and above send through a separate implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntentApi34Impl.send(pendingIntent)
        } else {
            pendingIntent.send()
        }
    }
}
