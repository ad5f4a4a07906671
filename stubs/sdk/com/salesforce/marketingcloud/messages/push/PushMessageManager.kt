package com.salesforce.marketingcloud.messages.push

import com.google.firebase.messaging.RemoteMessage

/**
 * Stand-in for the Marketing Cloud push manager: keeps the push token and the messages handed to
 * it. A Marketing Cloud push is one whose data carries "_sid" = "SFMC".
 */
class PushMessageManager {
    var pushToken: String? = null
        private set
    val handled = mutableListOf<RemoteMessage>()

    fun setPushToken(token: String) {
        pushToken = token
    }

    fun handleMessage(message: RemoteMessage): Boolean {
        if (!isMarketingCloudPush(message)) return false
        handled.add(message)
        return true
    }

    companion object {
        fun isMarketingCloudPush(message: RemoteMessage): Boolean = message.data["_sid"] == "SFMC"
    }
}
