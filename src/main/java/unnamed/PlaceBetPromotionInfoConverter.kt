package unnamed

import gr.dorberen.store.data.betting.model.PromotionInfo
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions

/** The voucher chosen for a bet, as the promotion info of its place-bet request; none without one. */
class PlaceBetPromotionInfoConverter {
    fun convert(options: PlaceBetOptions?): PromotionInfo? =
        options?.voucher?.let { PromotionInfo(voucherCode = it.code) }
}
