package com.salesforce.marketingcloud.messages.iam

/** Stand-in for the Marketing Cloud in-app messages: records which message was asked to show. */
class InAppMessageManager {
    val shown = mutableListOf<String>()

    fun showMessage(messageId: String) {
        shown.add(messageId)
    }
}
