/*
 * Declares suspend calls that fetch the common vouchers and update one voucher's status by its
 * code, each returning its response wrapped in ApiResult.
 */
package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest
import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse

interface VoucherApi2 {
    suspend fun updateVoucherStatus(
        voucherCode: String,
        request: CommonVoucherStatusApiRequest
    ): ApiResult<VoidApiResponse>

    suspend fun fetchVouchers(): ApiResult<List<CommonVouchersApiResponse>>
}
