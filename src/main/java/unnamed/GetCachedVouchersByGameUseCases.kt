package unnamed

import gr.dorberen.store.domain.game.OpapGame

/** The game's loyalty vouchers as last fetched (GetLoyaltyVouchersUseCase fills the broadcast). */
class GetCachedLoyaltyVouchersByGameUseCase(private val broadcast: LoyaltyVouchersBroadcast) {
    operator fun invoke(game: OpapGame): List<LoyaltyVoucher> = when (game) {
        OpapGame.KINO -> broadcast.kinoVouchersFlow.value
        OpapGame.POWERSPIN -> broadcast.powerspinVouchersFlow.value
        OpapGame.EUROJACKPOT -> broadcast.eurojackpotVouchersFlow.value
        OpapGame.SPORTS_BETTING -> broadcast.sportsBettingVouchersFlow.value
        OpapGame.FIREBLAZE -> broadcast.fireblazeVouchersFlow.value
        else -> emptyList()
    }
}

/** The common vouchers as last fetched (the broadcast's general list), for a game category. */
class GetCachedCommonVouchersByGameUseCase(private val broadcast: LoyaltyVouchersBroadcast) {
    operator fun invoke(category: GameCategory2): List<Voucher> =
        broadcast.vouchersFlow.value
}
