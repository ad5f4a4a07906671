/*
 * Implements CommonVouchersRepo by forwarding each call to VoucherApi2 inside withContext on the
 * io() dispatcher, so callers may use it from any coroutine context.
 */
package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest
import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse
import kotlinx.coroutines.withContext

internal class CommonVouchersRepoImpl(
    private val dispatchers: CoroutineDispatchers,
    private val commonVouchersDatasource: VoucherApi2,
) : CommonVouchersRepo {

    override suspend fun getCommonVouchers() =
        withContext(dispatchers.io()) {
            commonVouchersDatasource.fetchVouchers()
        }

    /**
     * Returns whatever updateVoucherStatus returns, and lets any exception from the data source
     * reach the caller.
     */
    override suspend fun setVoucherStatus(voucherCode: String, request: CommonVoucherStatusApiRequest) =
        withContext(dispatchers.io()) {
            commonVouchersDatasource.updateVoucherStatus(voucherCode, request)
        }
}
