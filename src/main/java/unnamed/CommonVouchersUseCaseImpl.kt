/*
 * Implements the voucher service on top of a repository. Status updates go straight to the
 * repository, and fetched lists are mapped into domain vouchers. Neither method keeps state, and
 * each call reaches the repository once.
 */
package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest

public class CommonVouchersUseCaseImpl(
    private val commonVouchersRepo: CommonVouchersRepo,
    private val commonVoucherMapper: VoucherMapper2
) : VoucherService2 {

    override suspend fun updateVoucherStatus(
        voucherCode: String,
        retailerId: String,
        terminalId: String,
        status: CommonVoucherStatus
    ): ApiResult<VoidApiResponse> {
        // Positional arguments are the status value, a fixed category literal, the retailer id and
        // the terminal id. The voucher code is passed to the repository separately.
        val request = CommonVoucherStatusApiRequest(
            status.value,
            "SPORTS",
            retailerId,
            terminalId
        )
        return commonVouchersRepo.setVoucherStatus(voucherCode, request)
    }

    override suspend fun getVoucherList(): ApiResult<List<Voucher>> {
        // A failure is rebuilt as a fresh Failure, so any details carried by the repository's
        // failure are not passed on.
        return when (val response = commonVouchersRepo.getCommonVouchers()) {
            is ApiResult.Success -> {
                val vouchers = commonVoucherMapper.toVouchers(response.value)
                ApiResult.Success(vouchers)
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }
    }
}
