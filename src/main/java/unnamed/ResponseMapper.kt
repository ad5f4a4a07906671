/*
 * Converts Retrofit responses into ApiResult values. Each of the three public mappers returns
 * Success with the body when the response is successful and has a body. A successful response with
 * a null body gives Failure with no details. Any other response goes to toErrorResult, which wraps
 * the status code, raw error text and a parsed error model.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.network_service.model.base.ErrorApiResponse

abstract class ResponseMapper {

    /**
     * The error body is read once as a string and reused for both the message and the parser; it
     * is null when there is no error body.
     */
    private fun <T> toErrorResult(response: Response<T>): ApiResult.Failure {
        val errorString = response.errorBody()?.string()
        return ApiResult.Failure(
            error = ErrorApiResponse(
                code = response.code(),
                message = errorString,
                errorModel = BetSlipErrorParser().parseError(errorString)
            )
        )
    }

    /**
     * A successful response with null data still becomes Failure, with no error details.
     */
    fun <T : ApiResponse2> toResult(response: Response<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            return response.body()?.let { data ->
                ApiResult.Success(data)
            } ?: ApiResult.Failure()
        } else {
            toErrorResult(response)
        }
    }

    fun <T : ApiResponse2> toListResult(response: Response<List<T>>): ApiResult<List<T>> {
        return if (response.isSuccessful) {
            return response.body()?.let { list ->
                ApiResult.Success(list)
            } ?: ApiResult.Failure()
        } else {
            toErrorResult(response)
        }
    }

    /**
     * An empty map body is not null, so it becomes a Success holding the empty map, the same as an
     * empty list in toListResult.
     */
    fun <K, T : ApiResponse2> toMapResult(response: Response<Map<K, T>>): ApiResult<Map<K, T>> {
        return if (response.isSuccessful) {
            return response.body()?.let { list ->
                ApiResult.Success(list)
            } ?: ApiResult.Failure()
        } else {
            toErrorResult(response)
        }
    }

    /** The data sources call the mappers on the response itself (`response.toResult()`). */
    @JvmName("responseToResult")
    fun <T : ApiResponse2> Response<T>.toResult(): ApiResult<T> = toResult(this)

    /**
     * Each extension needs its own JvmName because it compiles to the same JVM signature as the
     * member overload that takes the response as a parameter, and the two would clash.
     */
    @JvmName("responseToListResult")
    fun <T : ApiResponse2> Response<List<T>>.toListResult(): ApiResult<List<T>> = toListResult(this)

    @JvmName("responseToMapResult")
    fun <K, T : ApiResponse2> Response<Map<K, T>>.toMapResult(): ApiResult<Map<K, T>> = toMapResult(this)
}
