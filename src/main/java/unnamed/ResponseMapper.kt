package unnamed

import gr.dorberen.network_service.model.base.ErrorApiResponse

abstract class ResponseMapper {

    /**
     * The error body is read once; the raw text goes to message and the parsed form to
     * errorMessage, with the HTTP code kept.
     */
    private fun <T> toErrorResult(response: ApiResponse<T>): ApiResult.Failure2 {
        val errorString = response.errorBody?.string()
        return ApiResult.Failure2(
            error = ErrorApiResponse(
                errorCode = response.code,
                message = errorString,
                errorMessage = BetSlipErrorParser().parseError(errorString)
            )
        )
    }

    /**
     * A successful response with null data still becomes Failure2, with no error details.
     */
    fun <T : ApiResponse2> toResult(response: ApiResponse<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            return response.data?.let { data ->
                ApiResult.Success(data)
            } ?: ApiResult.Failure2()
        } else {
            // Non-successful responses go through toErrorResult; toListResult and toMapResult
            // follow the same rules.
            toErrorResult(response)
        }
    }

    fun <T : ApiResponse2> toListResult(response: ApiResponse<List<T>>): ApiResult<List<T>> {
        return if (response.isSuccessful) {
            return response.data?.let { list ->
                ApiResult.Success(list)
            } ?: ApiResult.Failure2()
        } else {
            toErrorResult(response)
        }
    }

    fun <K, T : ApiResponse2> toMapResult(response: ApiResponse<Map<K, T>>): ApiResult<Map<K, T>> {
        return if (response.isSuccessful) {
            return response.data?.let { list ->
                ApiResult.Success(list)
            } ?: ApiResult.Failure2()
        } else {
            toErrorResult(response)
        }
    }
}
