package com.salesforce.marketingcloud.analytics

import com.salesforce.marketingcloud.messages.inbox.InboxMessage

/** Stand-in for the Marketing Cloud analytics: records the inbox messages opened. */
class AnalyticsManager {
    val opened = mutableListOf<InboxMessage>()

    fun trackInboxOpenEvent(message: InboxMessage) {
        opened.add(message)
    }
}
