package unnamed

import gr.dorberen.network_service.model.base.ErrorApiResponse

/**
 * Outcome of a backend call: the parsed body, or a failure that carries the parsed error body
 * when the server sent one.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T get() = value
    }

    data class Failure(val error: ErrorApiResponse? = null) : ApiResult<Nothing>()
}
