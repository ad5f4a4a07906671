package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest

public class CommonVouchersUseCaseImpl(
    private val commonVouchersRepo: CommonVouchersRepo,
    private val commonVoucherMapper: CommonVoucherMapper
) : CommonVouchersUseCase {

    override suspend fun voidVoucher(
        voucherCode: String,
        retailerId: String,
        terminalId: String,
        status: CommonVoucherStatus
    ): ApiResult<VoidApiResponse> {
        // The second argument is always "SPORTS"; only status, retailer and terminal vary by call.
        val request = CommonVoucherStatusApiRequest(
            status.value,
            "SPORTS",
            retailerId,
            terminalId
        )
        return commonVouchersRepo.voidVoucher(voucherCode, request)
    }

    override suspend fun getCommonVouchers(): ApiResult<List<CommonVoucher>> {
        // Failure details from the repository are dropped; callers get a new Failure built without
        // them.
        return when (val response = commonVouchersRepo.getVoucherList()) {
            is ApiResult.Success -> {
                val vouchers = commonVoucherMapper.toVouchers(response.value)
                ApiResult.Success(vouchers)
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }
    }
}
