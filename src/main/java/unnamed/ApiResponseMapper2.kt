package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

abstract class ApiResponseMapperImpl {

    /**
     * A failed response and a successful one with null data both become Empty, so callers cannot
     * tell the two apart.
     */
    fun <T : ApiModel> toResult(response: ApiResponse<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            response.data?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Empty()
        } else {
            ApiResult.Empty()
        }
    }

    fun <T : ApiModel> toListResult(response: ApiResponse<List<T>>): ApiResult<List<T>> {
        return if (response.isSuccessful) {
            response.data?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Empty()
        } else {
            ApiResult.Empty()
        }
    }

    /**
     * The body is ignored. Any success yields a new VoidApiResponse.
     */
    fun toVoidResult(response: ApiResponse<Unit?>): ApiResult<VoidApiResponse> {
        return if (response.isSuccessful) {
            ApiResult.Success(value = VoidApiResponse())
        } else {
            ApiResult.Empty()
        }
    }
}
