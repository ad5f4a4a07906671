package unnamed

import timber.log.Timber

/** Fetches the member's play-and-get offers into [broadcast]; a failure is logged and the last offers stay. */
class GetPlayAndGetUseCase(
    private val dataSource: LoyaltyApi2,
    private val broadcast: LoyaltyPlayAndGetBroadcast,
) {
    suspend operator fun invoke() {
        try {
            broadcast.emitItems(dataSource.getPlayAndGet())
        } catch (e: Exception) {
            Timber.tag(GetPlayAndGetUseCase::class.simpleName.toString()).e(e)
        }
    }
}
