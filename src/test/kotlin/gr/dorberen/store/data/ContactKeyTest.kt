/*
 * Takes SetSalesforceContactIdUseCase from the app's generated component and checks that it writes
 * the given id as the SFMC SDK's push profile id only while TrackersDataSource has targeting
 * trackers turned on.
 */
package gr.dorberen.store.data

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleIdentifier
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SetSalesforceContactIdUseCase
import unnamed.TrackersDataSource

@RunWith(RobolectricTestRunner::class)
class ContactKeyTest {

    /** LB3: the lobby's loyalty id becomes the push contact key, only with the targeting trackers' consent. */
    @Test
    fun loyaltyIdBecomesThePushContactKeyWithConsent() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        val useCase = component.get(SetSalesforceContactIdUseCase::class.java)
        var sdk: SFMCSdk? = null
        // The callback must have run before the next line, or sdk!! throws.
        SFMCSdk.requestSdk { sdk = it }
        // The same map is read by the assertions below, so they rely on it showing the use case's
        // later writes; clearing it keeps an earlier key from passing the null check.
        val ids = sdk!!.identity.profileIds.apply { clear() }
        component.get(TrackersDataSource::class.java).changeTargetingTrackersStatus(false)
        useCase.setSalesforceContactId("L100")
        // With targeting consent off, no push key is set.
        assertEquals(null, ids[ModuleIdentifier.PUSH])
        component.get(TrackersDataSource::class.java).changeTargetingTrackersStatus(true)
        useCase.setSalesforceContactId("L100")
        assertEquals("L100", ids[ModuleIdentifier.PUSH])
    }
}
