package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest
import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse

interface VoucherApi {

    /**
     * The voucher_code path segment is filled from voucherCode, and the request object is sent
     * alongside it.
     */
    @Zt3("vouchers/verticals/{voucher_code}/status")
    suspend fun checkVoucherStatus(
        @Ry3("voucher_code") voucherCode: String,
        @XJ request: CommonVoucherStatusApiRequest
    ): Fe4<VoidApiResponse>

    /**
     * Sport and ACTIVE status are fixed in the query string, so the call takes no arguments.
     */
    @uw1("players/me/vouchers/games/SPORTS?status=ACTIVE")
    suspend fun getSportsVouchers(): Fe4<List<CommonVouchersApiResponse>>
}
