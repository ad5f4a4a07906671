/*
 * Reads the advertising id and, when it is usable, sends it to the analytics tracker as a store
 * route. Any exception is logged and swallowed, so callers never see a failure.
 */
package unnamed

import timber.log.Timber

class SetAdIdUseCase(
    private val repository: AnalyticsTracker3,
    private val retrieveAdIdUseCase: AdIdRetriever,
) {
    suspend operator fun invoke() {
        try {
            val adId = retrieveAdIdUseCase.fetchAdId()
            // A null, empty or all-zero id ends the call early, with nothing sent to the tracker.
            if (adId.isNullOrEmpty() || adId == "00000000-0000-0000-0000-000000000000") {
                return
            }
            val route = StoreAdRoute(adId = adId)
            repository.onCaseChanged(route)

        } catch (e: Exception) {
            Timber.tag(SetAdIdUseCase::class.simpleName.toString()).e(e)
        }
    }

    companion object
}
