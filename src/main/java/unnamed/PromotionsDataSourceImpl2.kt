package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.sportsbook.data.promotions.model.PromotionsApiRequest
import gr.dorberen.sportsbook.data.promotions.model.RedeemVoucherApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each call returns an ApiResult instead of throwing: anything thrown while building the request,
 * calling the service or mapping the response is logged at SEVERE and becomes ApiResult.Failure,
 * except cancellation, which is rethrown.
 */
class PromotionsDataSourceImpl(
    private val promotionsService: PromotionsService
) : PromotionsDataSource, ResponseMapper() {

    override suspend fun storeLoyaltyVoucher(loyaltyVoucher: String): ApiResult<VoidApiResponse> {
        return try {
            val request = PromotionsApiRequest(loyaltyVoucher)
            promotionsService.storeLoyaltyVoucher(request).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Same request shape and error handling as storeLoyaltyVoucher; only the endpoint and response
     * type differ.
     */
    override suspend fun redeemVoucher(loyaltyVoucher: String): ApiResult<RedeemVoucherApiResponse> {
        return try {
            val request = PromotionsApiRequest(loyaltyVoucher)
            promotionsService.redeemVoucher(request).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

}
