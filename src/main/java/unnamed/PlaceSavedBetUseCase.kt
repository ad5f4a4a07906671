/*
 * Places a saved bet slip and deletes the saved copy only when placement succeeds.
 */
package unnamed

import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame

class PlaceSavedBetUseCase(
    private val placeBetUseCase: PlaceBetUseCase,
    private val deleteSavedBetUseCase: DeleteSavedBetUseCase
) {

    suspend operator fun invoke(
        game: OpapGame,
        id: Int,
        coupon: BetSlip,
        placeBetOptions: PlaceBetOptions?
    ): OperationResult2 {
        // Any result other than SUCCESS leaves the saved bet in place and is returned unchanged to
        // the caller.
        val common = placeBetUseCase.placeBet(game, coupon, placeBetOptions)
        if (common == OperationResult2.SUCCESS) {
            deleteSavedBetUseCase.deleteSavedBet(game, id)
        }
        return common
    }
}
