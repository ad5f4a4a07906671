/*
 * Sets the Marketing Cloud profile id for the push module to a given contact id once the SDK
 * instance is handed over, then logs the id and the device registration id.
 */
package unnamed

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier
import timber.log.Timber

class SalesforceContactUpdater : ContactKeyUpdater {
    private fun applyContactKey(
        contactId: String,
        sfmSdk: SFMCSdk,
    ) {
        // Only the PUSH module is mapped to the contact id.
        sfmSdk.identity.setProfileId(mapOf(ModuleIdentifier.PUSH to contactId))
        Timber.tag(SalesforceContactUpdater::class.simpleName.toString()).d("Salesforce ContactKey: $contactId")
        // The registration id is read after the profile id is set.
        Timber.tag(SalesforceContactUpdater::class.simpleName.toString()).d("Salesforce DeviceId: ${sfmSdk.identity.registrationId}")
    }

    override suspend fun setContactKey(contactId: String) = SFMCSdk.requestSdk { contactKeySfmSdk ->
        applyContactKey(contactId, contactKeySfmSdk)
    }
}
