/*
 * Receives Firebase messaging events and splits them between the Salesforce Marketing Cloud SDK
 * and PushManager. Each incoming message goes to one handler at most, chosen by whether Marketing
 * Cloud recognises it, while a new token goes to both. Salesforce work runs inside nested
 * callbacks: requestSdk hands over the SDK instance, then the lambda given to mp receives a
 * PushModuleInterface, and only then does the token or message reach its PushMessageManager.
 */
package gr.dorberen.store.framework.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

import timber.log.Timber
import unnamed.PushManager

class AllwynStoreMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Marketing Cloud messages are checked first. Any other message reaches PushManager only
        // when isPribeLixMessage accepts it, and is otherwise dropped without logging.
        if (PushMessageManager.isMarketingCloudPush(message)) {
            SFMCSdk.requestSdk { sfmcSdk ->
                requestSdkForMessage(message, sfmcSdk)
            }
        } else {
            if (PushManager.instance.isPribeLixMessage(message)) {
                PushManager.instance.sendNotification(message)
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.tag(AllwynStoreMessagingService::class.simpleName.toString())
            .d("onNewToken")
        // PushManager.updateDeviceToken below runs as soon as requestSdk returns, whether or not
        // this callback has run yet, so the two receivers get the token independently of each
        // other.
        SFMCSdk.requestSdk { sfmcSdk ->
            requestSdkForToken(token, sfmcSdk)
        }
        PushManager.instance.updateDeviceToken(token)
    }

    private fun requestSdkForToken(token: String, sfmcSdk: SFMCSdk) {
        sfmcSdk.mp { pushModuleInterface ->
            setMarketingCloudToken(token, pushModuleInterface)
        }
    }

    private fun setMarketingCloudToken(token: String, pushModuleInterface: PushModuleInterface) {
        Timber.tag(AllwynStoreMessagingService::class.simpleName.toString())
                .d("Salesforce Push Token set")
        pushModuleInterface.pushMessageManager.setPushToken(token)
    }

    private fun requestSdkForMessage(remoteMessage: RemoteMessage, sfmcSdk: SFMCSdk) {
        sfmcSdk.mp { pushModuleInterface ->
            handleMarketingCloudMessage(remoteMessage, pushModuleInterface)
        }
    }

    private fun handleMarketingCloudMessage(remoteMessage: RemoteMessage, pushModuleInterface: PushModuleInterface) {
        // The log line includes the message's entire data map.
        Timber.tag(AllwynStoreMessagingService::class.simpleName.toString())
            .d("onMessageReceived : SalesForce Message - ${remoteMessage.data}")
        val pushMessageManager: PushMessageManager = pushModuleInterface.pushMessageManager
        // The RemoteMessage is passed on unchanged, and this service builds no notification for
        // it.
        pushMessageManager.handleMessage(remoteMessage)
    }
}
