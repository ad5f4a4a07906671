package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * A [NestedScrollConnection] that turns vertical drag scrolling into pull deltas.
 * [onPull] is called for drag pull events, [onRelease] is called before a fling with
 * its vertical velocity.
 *
 * @param enabled Whether scroll events are consumed; if false, no scroll is consumed.
 */
private class PullRefreshNestedScrollConnection(
    private val onPull: (pullDelta: Float) -> Float,
    private val onRelease: suspend (flingVelocity: Float) -> Float,
    private val enabled: Boolean
) : NestedScrollConnection {
    /**
     * After the child has scrolled, only leftover downward drag (y > 0) goes to onPull, so pulling
     * starts once content can scroll no further.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = when (enabled && source == NestedScrollSource.Drag && available.y > 0) {
        true -> Offset(0f, onPull(available.y))
        false -> Offset.Zero
    }

    /**
     * Upward drag (y < 0) reaches onPull before the child scrolls, so a pulled indicator retracts
     * first.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource) = when (
        enabled && source == NestedScrollSource.Drag && available.y < 0) {
        true -> Offset(0f, onPull(available.y))
        false -> Offset.Zero
    }
    /**
     * Not gated by enabled; x velocity is never consumed.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity(0f, onRelease(available.y))
    }
}
