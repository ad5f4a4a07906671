package unnamed

import gr.dorberen.store.data.findsuccess.model.FindSuccessRequest
import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Written from its caller, FindSuccessDataSource. The code names no path for it: the path follows
 * the code's name (find success), on the host of its neighbour LoyaltyApi (retailapi.example, whose
 * requests carry the same uuid, pam_id, msisdn and lang and whose "png" answers the loyalty progress).
 */
interface FindSuccessApi {
    @POST("findsuccess")
    suspend fun postFindSuccess(@Body request: FindSuccessRequest): Response<RemoteFindSuccessResponse>
}
