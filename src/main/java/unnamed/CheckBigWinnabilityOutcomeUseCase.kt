package unnamed

import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityLossException

class CheckBigWinnabilityOutcomeUseCase(
    private val repository: PromotionRepository,
) {
    suspend operator fun invoke(
        doOnWin: (outcome: WinResult) -> Unit,
        doOnLoss: () -> Unit,
        doOnError: () -> Unit,
    ) {
        try {
            val outcome = repository.fetchBigWinnabilityOutcome()

            doOnWin(outcome)
        } catch (e: BigWinnabilityLossException) {
            doOnLoss()

            sh5.a.h(CheckBigWinnabilityOutcomeUseCase::class.simpleName.toString()).c(e)
        } catch (e: Exception) {
            doOnError()

            sh5.a.h(CheckBigWinnabilityOutcomeUseCase::class.simpleName.toString()).c(e)
        }
    }
}
