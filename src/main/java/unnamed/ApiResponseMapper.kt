/*
 * Turns Retrofit responses into ApiResult values: Success only for successful responses, Failure
 * otherwise.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.network_common.model.base.VoidApiResponse

abstract class ApiResponseMapper {

    fun <T : BaseResponse> mapResponse(response: Response<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            // A successful response whose body is null still maps to Failure.
            response.body()?.let { ApiResult.Success(it) } ?: ApiResult.Failure()
        } else {
            ApiResult.Failure()
        }
    }

    fun mapVoidResponse(response: Response<Unit>): ApiResult<VoidApiResponse> {
        return if (response.isSuccessful) {
            ApiResult.Success(VoidApiResponse())
        } else {
            ApiResult.Failure()
        }
    }
}
