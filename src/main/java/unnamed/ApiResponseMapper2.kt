/*
 * Turns Retrofit responses into ApiResult values: a successful response with a body becomes
 * Success wrapping that body, and any unsuccessful status becomes Failure with no error details.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.network_common.model.base.VoidApiResponse

abstract class ApiResponseMapperImpl {

    fun <T : BaseResponse> toResult(response: Response<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            // A successful response whose body is null, such as an empty 204 reply, still yields
            // Failure.
            response.body()?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Failure()
        } else {
            ApiResult.Failure()
        }
    }

    fun <T : BaseResponse> toListResult(response: Response<List<T>>): ApiResult<List<T>> {
        return if (response.isSuccessful) {
            response.body()?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Failure()
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * The body is never read, so any successful status yields Success with a new VoidApiResponse.
     */
    fun toVoidResult(response: Response<Unit>): ApiResult<VoidApiResponse> {
        return if (response.isSuccessful) {
            ApiResult.Success(value = VoidApiResponse())
        } else {
            ApiResult.Failure()
        }
    }
}
