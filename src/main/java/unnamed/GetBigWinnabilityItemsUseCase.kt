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

        RemoteInstantWinResponse(
            offset = pageNumber,
            resultCount = 0,
            totalCount = 0,
            pageNumber = 0,
            pageSize = pageSize,
            elements = emptyList(),
        )
    }

    companion object
}
