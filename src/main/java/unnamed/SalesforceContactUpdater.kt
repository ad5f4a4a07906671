package unnamed

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier

class SalesforceContactUpdater : ContactKeyUpdater {
    private fun applyContactKey(
        contactId: String,
        sfmSdk: SFMCSdk,
    ) {
        // The contact id is bound only to the push module's profile.
        sfmSdk.identity.setProfileId(mapOf(ModuleIdentifier.PUSH to contactId))
        AppLogger.tag(SalesforceContactUpdater::class.simpleName.toString()).debug("Salesforce ContactKey: $contactId")
        AppLogger.tag(SalesforceContactUpdater::class.simpleName.toString()).debug("Salesforce DeviceId: ${sfmSdk.identity.registrationId}")
    }

    /**
     * The contact key is applied inside the callback, which receives the SDK instance from
     * requestSdk.
     */
    override suspend fun setContactKey(contactId: String) = SFMCSdk.requestSdk { contactKeySfmSdk ->
        applyContactKey(contactId, contactKeySfmSdk)
    }
}
