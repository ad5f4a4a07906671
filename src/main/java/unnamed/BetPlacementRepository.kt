/*
 * Saves, clears and places bets by handing work to a remote bets data source. placeBet first
 * builds a request for the game: it picks a builder by game and gives it the iSecure hashes, the
 * slip, the store number from valnevikProvider and the options. It then sends that request to the
 * data source along with the favorite flag from the options. Saving and deleting pass straight
 * through with no mapping.
 */
package unnamed

import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame

class BetPlacementRepository(
    private val dataSource: BetsRemoteDataSource,
    private val valnevikProvider: ValnevikProvider,
    private val placeKinoBetMapper: PlaceKinoBetMapper,
    private val placePowerspinBetMapper: PowerspinBetRequestMapper,
    private val placeEurojackpotBetMapper: PlaceEurojackpotBetMapper,
    private val placeFireblazeBetMapper: PlaceBetRequestFactory,
) : BetRepository {
    override suspend fun deleteAll() {
        dataSource.deleteAllSavedBets()
    }

    override suspend fun saveBet(coupon: BetSlip) {
        dataSource.saveCoupon(coupon)
    }

    override suspend fun placeBet(
        opapGame: OpapGame,
        iSecure: ISecure,
        coupon: BetSlip,
        options: PlaceBetOptions?
    ): WagerDetails {
        // Games other than these four get a NoOpBetPlacement, which is still sent on to the data
        // source.
        val request = when (opapGame) {
            // Each cast assumes the slip fits the game and throws ClassCastException if it does
            // not; only FIREBLAZE passes the slip uncast.
            OpapGame.KINO -> placeKinoBetMapper.map(iSecure.hashes, coupon as KinoBet, valnevikProvider.getStoreNumber(), options)
            OpapGame.POWERSPIN -> placePowerspinBetMapper.map(iSecure.hashes, coupon as PowerspinBet, valnevikProvider.getStoreNumber(), options)
            OpapGame.EUROJACKPOT -> placeEurojackpotBetMapper.map(iSecure.hashes, coupon as EurojackpotCoupon, valnevikProvider.getStoreNumber(), options)
            OpapGame.FIREBLAZE -> placeFireblazeBetMapper.buildPlaceBetRequest(iSecure.hashes, coupon, valnevikProvider.getStoreNumber(), options)
            else -> NoOpBetPlacement()
        }
        return dataSource.placeBet(opapGame, iSecure, request, options?.favorite)
    }
}
