/*
 * Sends analytics to three sinks: Firebase events for completed cases and screen views, Salesforce
 * Marketing Cloud custom events for opened cases, and push-manager tags for closed cases. The
 * Firebase paths switch to the IO dispatcher and read the saved player id first. The pending store
 * region feeds both the RETAILER parameter and the in-store tag suffix.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.events.EventManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AnalyticsDataSourceImpl(
        private val context: Context,
        private val prefs: SharedPreferences,
        private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
        private val valnevikProvider: StoreStateHolder,
        private val getTargetingTrackersStatus: RepositoryChecker
) : AnalyticsTracker4 {
    override suspend fun logCaseCompleted(
            analyticCase: AnalyticsEvent
    ) = withContext(Dispatchers.IO) {
        val playerId = getSavedPlayerIdUseCase.fetchAll()
        // With null params no bundle is built and Firebase gets a null bundle; otherwise the
        // converted params get extra keys from addAnalyticsParams.
        val bundle = analyticCase.params?.let(BundleUtils::toBundle)?.also {
            addAnalyticsParams(it, analyticCase, playerId)
        }
        FirebaseAnalytics.getInstance(context).logEvent(analyticCase.category, bundle)
        Timber.tag(AnalyticsDataSourceImpl::class.simpleName.toString()).d("Firebase ${analyticCase.category} - ${analyticCase.eventKey} - $bundle")
    }

    override suspend fun logScreenView(
            screenName: String
    ) = withContext(Dispatchers.IO) {
        val playerId = getSavedPlayerIdUseCase.fetchAll()
        val bundle = bundleOf(
                "screen_name" to screenName,
                "screen_class" to screenName,
                "UUID" to prefs.getOrCreateUuid(),
                "CUSTOMER_ID" to playerId
        )
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle)
        Timber.tag(AnalyticsDataSourceImpl::class.simpleName.toString()).d("Firebase screen_view - $bundle")
    }

    /**
     * Changes and returns the same bundle: the event key becomes a key holding the UUID, each true
     * flag adds one more key, and isScreen reuses the event key as screen_name.
     */
    private fun addAnalyticsParams(bundle: Bundle, analytics: AnalyticsEvent, playerId: String?): Bundle {
        bundle.putString(analytics.eventKey, prefs.getOrCreateUuid())
        if (analytics.uuid) {
            bundle.putString("UUID", prefs.getOrCreateUuid())
        }
        if (analytics.customerId) {
            bundle.putString("CUSTOMER_ID", playerId)
        }
        if (analytics.retailerId) {
            bundle.putString("RETAILER", valnevikProvider.pendingStoreRegion)
        }
        if (analytics.isScreen) {
            bundle.putString("screen_name", analytics.eventKey)
        }
        return bundle
    }

    override suspend fun logCaseOpened(analyticCase: AnalyticsEvent) {
        // Events without params are not tracked at all.
        analyticCase.params ?: return
        SFMCSdk.track(EventManager.customEvent(analyticCase.eventKey, analyticCase.params.orEmpty()))
    }

    override suspend fun logCaseClosed(analyticCase: AnalyticsEvent) {
        // Tags are set only when the checker reports available and the params hold a VALUE entry.
        if(!getTargetingTrackersStatus.isAvailable()){
            return
        }

        val value = analyticCase.params?.get("VALUE") ?: return

        val storeId = valnevikProvider.pendingStoreRegion
        // Example: key PURCHASE with region "12" sets tag PURCHASE_IN_STORE, then STOREID=12; with
        // an empty region only PURCHASE is set.
        val suffix = if(storeId.isNotEmpty()) "_IN_STORE" else ""

        PushManager.instance.setTag("${analyticCase.eventKey}$suffix", value, ValueType.STRING)
        Timber.tag(AnalyticsDataSourceImpl::class.simpleName.toString()).d("OL ${analyticCase.eventKey}$suffix - $value")

        if(storeId.isNotEmpty()){
            Timber.tag(AnalyticsDataSourceImpl::class.simpleName.toString()).d("OL StoreId - $storeId")
            PushManager.instance.setTag("STOREID", storeId, ValueType.STRING)
        }
    }
}
