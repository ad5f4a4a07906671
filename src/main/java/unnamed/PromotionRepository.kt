package unnamed

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse

/** The instant-win (big winnability) promotions of the player. */
interface PromotionRepository {
    suspend fun checkInstantWinEligibility()

    suspend fun fetchInstantWins(vendor: String, page: Int?, pageSize: Int?): RemoteInstantWinResponse

    suspend fun fetchBigWinnabilityOutcome(): PromotionOutcome
}
