/*
 * Models a load as idle, loading with a progress value, or done.
 */
package unnamed

@Stable
sealed class LoadState {
    object Idle : LoadState()

    data class Loading(val progress: Float) : LoadState()

    object Done : LoadState()
}
