package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.sportsbook.data.promotions.model.RedeemVoucherApiResponse

/** The sportsbook's loyalty-voucher calls (PromotionsDataSourceImpl answers them over PromotionsService). */
interface PromotionsDataSource {
    suspend fun storeLoyaltyVoucher(loyaltyVoucher: String): ApiResult<VoidApiResponse>

    suspend fun redeemVoucher(loyaltyVoucher: String): ApiResult<RedeemVoucherApiResponse>
}
