/*
 * Lists the player's common vouchers and sets one voucher's status by its code; both calls suspend
 * and wrap the response in ApiResult.
 */
package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest
import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse

/** The common (game-vertical) vouchers, as CommonVouchersRepoImpl serves them. */
interface CommonVouchersRepo {
    suspend fun getCommonVouchers(): ApiResult<List<CommonVouchersApiResponse>>

    /**
     * The target status travels in request; a success carries only a VoidApiResponse.
     */
    suspend fun setVoucherStatus(voucherCode: String, request: CommonVoucherStatusApiRequest): ApiResult<VoidApiResponse>
}
