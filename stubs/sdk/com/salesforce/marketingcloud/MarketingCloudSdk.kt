/*
 * One instance, created when first used, hands out plain in-memory managers that need no setup
 * call.
 */
package com.salesforce.marketingcloud

import com.salesforce.marketingcloud.analytics.AnalyticsManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

/** Stand-in for the Marketing Cloud push module, one in-memory instance. */
class MarketingCloudSdk private constructor() : PushModuleInterface {
    override val pushMessageManager = PushMessageManager()
    override val inboxMessageManager = InboxMessageManager()
    override val inAppMessageManager = InAppMessageManager()
    override val analyticsManager = AnalyticsManager()

    companion object {
        val instance = MarketingCloudSdk()
    }
}
