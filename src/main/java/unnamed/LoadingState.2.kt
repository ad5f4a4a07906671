/*
 * Models a load as idle, loading, failed with an optional message, or empty.
 */
package unnamed

sealed class LoadingState {
    data object Idle: LoadingState()
    data object Loading: LoadingState()

    class Error(val message: String? = null): LoadingState()

    data object NoResults: LoadingState()
}
