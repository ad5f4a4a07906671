/*
 * Saves a bet slip through the repository, then sends at most one analytics event, picked by the
 * slip's concrete type. Kino and Powerspin slips produce a BetslipSaveEvent with a category, a
 * type label, and cost, multiplier and consecutive draws as strings. Fireblaze wagers send a fixed
 * event, and any other slip is saved without an event.
 */
package unnamed

import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class SaveBetUseCase(
    private val repository: BetRepository,
    private val logEventUseCase: AnalyticCaseUseCase,
) {

    /**
     * Any Exception other than cancellation from saving or logging is logged and swallowed; if saveBet throws, no
     * analytics event is sent.
     */
    suspend operator fun invoke(coupon: BetSlip) = try {
        repository.saveBet(coupon)
        logCoupon(coupon)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being caught by the
        // general Exception handler below.
        throw e
    } catch (e: Exception) {
        Timber.tag(SaveBetUseCase::class.simpleName.toString()).d(e)
    }

    private suspend fun logCoupon(coupon: BetSlip) = when (coupon) {
        is KinoBet -> logKinoBet(coupon)
        is PowerspinBet -> logPowerspinBet(coupon)
        is FireblazeWager -> logEventUseCase.logCase(FireblazeBetSavedEvent())
        else -> {}
    }

    private suspend fun logKinoBet(bet: KinoBet) = logEventUseCase.logCase(
        BetslipSaveEvent(
            category = "KINO",
            type = when (bet.kinoCouponType) {
                // The when has no else, so the compiler requires a branch for every
                // KinoCouponType. For example, a NORMAL bet with an empty systems list is labelled
                // kino_normal.
                KinoCouponType.NORMAL -> {
                    if (bet.systems.isNotEmpty()) "kino_system" else "kino_normal"
                }
                KinoCouponType.SIDEBETS_PARITY -> "kino_mona_ziga"
                KinoCouponType.SIDEBETS_COLUMNS -> "kino_stiles"
            },
            value = bet.getCost().toString(),
            stake = bet.multiplier.toString(),
            consecutiveDraws = bet.consecutiveDraws.toString()
        )
    )

    private suspend fun logPowerspinBet(bet: PowerspinBet) = logEventUseCase.logCase(
        BetslipSaveEvent(
            category = "POWERSPIN",
            type = when {
                // combo3 is checked first, so a bet whose combo2 and combo3 are both valid is
                // labelled powerspin_combo3.
                bet.combo3.isValid() -> "powerspin_combo3"
                bet.combo2.isValid() -> "powerspin_combo2"
                else -> "powerspin_normal"
            },
            value = bet.getCost().toString(),
            stake = bet.multiplier.toString(),
            consecutiveDraws = bet.consecutiveDraws.toString()
        )
    )
}
