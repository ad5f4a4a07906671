package gr.dorberen.store.framework.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

import timber.log.Timber
import unnamed.PushManager

/**
 * Receives FCM messages and tokens and forwards them to the Salesforce Marketing Cloud SDK
 * or to [PushManager].
 */
class OpapStoreMessagingService : FirebaseMessagingService() {
    /**
     * @param message which was received from FCM.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Marketing Cloud pushes go only to the Marketing Cloud SDK. Other messages are dropped
        // unless PushManager reports it can handle them.
        if (PushMessageManager.isMarketingCloudPush(message)) {
            // The message is handed on from inside the requestSdk callback, not directly here.
            SFMCSdk.requestSdk { sdk ->
                handleSdkReadyForMessage(message, sdk)
            }
        } else {
            if (PushManager.instance.isPribeLixMessage(message)) {
                PushManager.instance.sendNotification(message)
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.tag(OpapStoreMessagingService::class.simpleName.toString()).d("onNewToken : $token")
        // Each new token goes to both receivers: the Marketing Cloud push manager through the SDK
        // callback, and PushManager right after.
        SFMCSdk.requestSdk { sdk ->
            sendTokenWhenSdkReady(token, sdk)
        }
        PushManager.instance.updateDeviceToken(token)
    }

    companion object {

        /**
         * Hands the marketing message to the push module of the Marketing Cloud SDK.
         *
         * @param message which was received from FCM.
         * @param sfmSdk  the SDK which was received from the requestSdk call.
         */
        private fun handleSdkReadyForMessage(message: RemoteMessage, sfmSdk: SFMCSdk) {
            sfmSdk.mp { pmi ->
                handleMarketingMessage(message, pmi)
            }
        }

        /**
         * Passes the message to the push message manager of the Marketing Cloud SDK.
         *
         * @param message which was received from FCM.
         * @param pushModuleInterface the push module from which the push message manager is taken.
         */
        private fun handleMarketingMessage(message: RemoteMessage, pushModuleInterface: PushModuleInterface) {
            Timber.tag(OpapStoreMessagingService::class.simpleName.toString()).d("onMessageReceived : SalesForce Message - ${message.data}")
            pushModuleInterface.pushMessageManager.handleMessage(message)
        }

        private fun sendTokenWhenSdkReady(token: String, sfmSdk: SFMCSdk) {
            sfmSdk.mp { pmi ->
                sendPushToken(token, pmi)
            }
        }

        private fun sendPushToken(token: String, pushModuleInterface: PushModuleInterface) {
            Timber.tag(OpapStoreMessagingService::class.simpleName.toString()).d("Salesforce Push Token : $token")
            pushModuleInterface.pushMessageManager.setPushToken(token)
        }
    }
}
