/*
 * Loads one page of instant-win items from the repository with a fixed vendor value. Any Exception
 * is logged and replaced by an empty page instead of being rethrown.
 */
package unnamed

import timber.log.Timber
import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse

class GetBigWinnabilityItemsUseCase(
    private val repository: PromotionRepository,
) {
    suspend operator fun invoke(
        pageSize: Int,
        pageNumber: Int,
    ): RemoteInstantWinResponse = try {
        repository.fetchInstantWins(
            vendor = "REAL_MONEY",
            page = pageNumber,
            pageSize = pageSize,
        )
    } catch (e: Exception) {
        Timber.tag(GetBigWinnabilityItemsUseCase::class.simpleName.toString()).e(e)

        // The empty page echoes the request, so page 3 of size 20 returns pageNumber 3, pageSize
        // 20 and zero counts.
        RemoteInstantWinResponse(
            pageNumber = pageNumber,
            pagesAvailable = 0,
            numberOfElements = 0,
            totalElements = 0,
            pageSize = pageSize,
            pageItems = emptyList(),
        )
    }

    companion object
}
