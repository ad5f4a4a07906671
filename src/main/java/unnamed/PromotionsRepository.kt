package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.sportsbook.data.promotions.model.RedeemVoucherApiResponse

/** The sportsbook's loyalty vouchers, as PromotionsRepositoryImpl2 serves them. */
interface PromotionsRepository {
    suspend fun storeLoyaltyVoucher(voucher: String): ApiResult<VoidApiResponse>

    suspend fun redeemVoucher(voucher: String): ApiResult<RedeemVoucherApiResponse>
}
