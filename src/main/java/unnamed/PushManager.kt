package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage

/**
 * The push SDK's public face. The SDK object the app creates at its start ([PribeLixSdk])
 * registers itself as [instance], which the messaging service, the interstitial and the app's
 * data sources reach.
 */
abstract class PushManager {

    init {
        instance = this
    }

    abstract val apiKey: String

    abstract fun handleStreamPhase(streamId: String, phase: String, currentActivity: Activity)

    abstract fun getInboxUtility(): ResultLoader

    abstract fun handleInterstitialUrl(newUrl: Uri, interstitialActivity: FragmentActivity): Boolean

    abstract fun onSessionStart()

    abstract fun isPribeLixIntent(intent: Intent): Boolean

    abstract fun isPribeLixMessage(remoteMessage: RemoteMessage): Boolean

    abstract fun registerDeviceToken(deviceToken: String, responseHandler: ResponseHandler?)

    abstract fun trackEvent(eventType: String, eventLabel: String?)

    abstract fun trackEventWithHash(eventType: String, eventLabel: String?, eventPhash: String?)

    abstract fun sendNotification(message: RemoteMessage)

    abstract fun updateDeviceToken(deviceToken: String)

    abstract fun setTag(tagName: String, tagValue: String, tagType: ValueType)

    abstract fun setTrackingId(trackingId: String)

    abstract fun trackOpen(trackingId: String)

    abstract fun handleIntent(intent: Intent)

    companion object {
        @JvmStatic
        lateinit var instance: PushManager
            private set
    }
}
