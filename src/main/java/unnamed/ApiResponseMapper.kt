package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

abstract class ApiResponseMapper {

    fun <T : BaseResponse> mapResponse(response: ApiResponse<T>): ApiResult<T> {
        return if (response.isSuccess) {
            // A successful response with a null body gives EmptyApiResponse, the same result as a
            // failure.
            response.body?.let { ApiResult.Value(it) } ?: ApiResult.EmptyApiResponse()
        } else {
            ApiResult.EmptyApiResponse()
        }
    }

    fun mapVoidResponse(response: ApiResponse<Unit>): ApiResult<VoidApiResponse> {
        return if (response.isSuccess) {
            // The body is never read; success alone yields a Value.
            ApiResult.Value(VoidApiResponse())
        } else {
            ApiResult.EmptyApiResponse()
        }
    }
}
