/*
 * Suspend contract for voucher calls, wrapped in ApiResult: update one voucher's status for a
 * retailer and terminal, or fetch all vouchers.
 */
package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

public interface VoucherService2 {
    public suspend fun updateVoucherStatus(voucherCode: String, retailerId: String, terminalId: String, status: CommonVoucherStatus): ApiResult<VoidApiResponse>

    public suspend fun getVoucherList(): ApiResult<List<Voucher>>
}
