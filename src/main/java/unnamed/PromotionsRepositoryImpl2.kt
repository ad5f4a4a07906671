/*
 * Implements the promotions repository by forwarding voucher storing and redeeming to the data
 * source, each call moved onto the IO dispatcher with withContext.
 */
package unnamed

import gr.dorberen.sportsbook.data.promotions.model.RedeemVoucherApiResponse
import kotlinx.coroutines.withContext

class PromotionsRepositoryImpl2(
    private val dataSource: PromotionsDataSource,
    private val dispatchers: CoroutineDispatchers,
) : PromotionsRepository {
    override suspend fun storeLoyaltyVoucher(voucher: String) = withContext(dispatchers.io) {
        dataSource.storeLoyaltyVoucher(voucher)
    }

    /**
     * The data source's ApiResult is returned as is, and anything it throws reaches the caller.
     */
    override suspend fun redeemVoucher(voucher: String): ApiResult<RedeemVoucherApiResponse> = withContext(dispatchers.io) {
        dataSource.redeemVoucher(voucher)
    }
}
