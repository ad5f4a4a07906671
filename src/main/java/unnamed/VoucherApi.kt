/*
 * Declares Retrofit suspend endpoints for vouchers. Each returns a raw Response, so callers must
 * check the HTTP status themselves.
 */
package unnamed

import retrofit2.Response

import retrofit2.http.GET

import retrofit2.http.Body
import retrofit2.http.Path

import retrofit2.http.POST

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest
import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse

interface VoucherApi {

    /**
     * The voucher code is substituted into the URL path, and the request is serialized as the
     * body.
     */
    @POST("vouchers/verticals/{voucher_code}/status")
    suspend fun checkVoucherStatus(
        @Path("voucher_code") voucherCode: String,
        @Body request: CommonVoucherStatusApiRequest
    ): Response<VoidApiResponse>

    /**
     * The game and status filters are fixed in the URL, so this only ever asks for active sports
     * vouchers.
     */
    @GET("players/me/vouchers/games/SPORTS?status=ACTIVE")
    suspend fun getSportsVouchers(): Response<List<CommonVouchersApiResponse>>
}
