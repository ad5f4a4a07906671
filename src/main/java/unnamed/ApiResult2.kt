package unnamed

/**
 * Outcome handed from the sportsbook use cases to their view models.
 */
sealed class ApiResult2<out T> {
    data class Success<out T>(val data: T) : ApiResult2<T>()

    data class Error(val error: ErrorModel? = null) : ApiResult2<Nothing>()
}
