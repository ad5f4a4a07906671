/*
 * Turns a coupon, a retailer, iSecure ids and optional voucher options into one request. Every
 * board gets a fixed bet type and multiplier, and PlaceBetPromotionInfoConverter handles the
 * voucher.
 */
package unnamed

import gr.dorberen.store.data.eurojackpot.model.EurojackpotBoard
import gr.dorberen.store.data.eurojackpot.model.EurojackpotDraws
import gr.dorberen.store.data.eurojackpot.model.EurojackpotPanel
import gr.dorberen.store.data.eurojackpot.model.EurojackpotWager
import gr.dorberen.store.data.eurojackpot.model.PlaceEurojackpotBetRequest
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon

/**
 * Builds the place-bet request for one EurojackpotCoupon: a board a column, numbered from 1, with
 * the normal and the special numbers as its two panels and the column's system, if any.
 */
class PlaceEurojackpotBetMapper(
    private val placeBetPromotionInfoConverter: PlaceBetPromotionInfoConverter
) {
    fun map(iSecure: List<Long>?, coupon: EurojackpotCoupon, retailerId: Int, options: PlaceBetOptions?): PlaceEurojackpotBetRequest {
        // Board ids follow column order, so three columns give ids 1, 2 and 3. Each panel's count
        // is the size of its list, for example 5 normal and 2 special numbers, and both panels
        // carry the column's quickPick flag. systemId is null when the column's system has no
        // type.
        val boards = coupon.columns.mapIndexed { index, column ->
            EurojackpotBoard(
                boardId = index + 1,
                betType = 1,
                multipliers = 1,
                panels = listOf(
                    EurojackpotPanel(column.normalNumbers.size, column.normalNumbers.toList(), column.quickPick),
                    EurojackpotPanel(column.specialNumbers.size, column.specialNumbers.toList(), column.quickPick),
                ),
                systemId = column.system.type?.toInt(),
            )
        }
        // A null iSecure is sent as an empty list, and the promotion info is null when there is no
        // voucher.
        return PlaceEurojackpotBetRequest(
            retailerId = retailerId,
            isecure = iSecure.orEmpty(),
            wager = EurojackpotWager(boards = boards, participatingDraws = EurojackpotDraws(coupon.consecutiveDraws)),
            promotionInfo = placeBetPromotionInfoConverter.convert(options),
        )
    }
}
