package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

/**
 * Stand-in for the Salesforce Marketing Cloud SDK entry point (not served by Maven Central):
 * only the members the app calls. The SDK is always ready; tracked events and profile ids stay in
 * memory for tests to read.
 */
class SFMCSdk private constructor() {
    val identity = Identity()

    fun mp(ready: (PushModuleInterface) -> Unit) = ready(MarketingCloudSdk.instance)

    class Identity {
        var registrationId: String = "stand-in-device"
        val profileIds = mutableMapOf<ModuleIdentifier, String>()

        fun setProfileId(ids: Map<ModuleIdentifier, String>) {
            profileIds.putAll(ids)
        }
    }

    companion object {
        private val sdk = SFMCSdk()
        val tracked = mutableListOf<Event>()

        fun requestSdk(ready: (SFMCSdk) -> Unit) = ready(sdk)

        fun track(vararg events: Event?) {
            tracked.addAll(events.filterNotNull())
        }
    }
}
