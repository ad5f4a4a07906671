package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.analytics.AnalyticsManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager

/** Stand-in for the Marketing Cloud push module: the managers the app reaches through it. */
interface PushModuleInterface {
    val pushMessageManager: PushMessageManager
    val inboxMessageManager: InboxMessageManager
    val inAppMessageManager: InAppMessageManager
    val analyticsManager: AnalyticsManager
}
