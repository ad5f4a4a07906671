package unnamed

/** What a live-service message did to a model (BetMessageHandler): the updated model, or nothing. */
sealed class UpdateResult<out T> {
    data class Updated<out T>(val value: T) : UpdateResult<T>()
    data object Unchanged : UpdateResult<Nothing>()
}
