package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * A participant in nested scrolling. Every callback consumes nothing by default.
 */
interface NestedScrollConnection {
    /**
     * Pre-scroll callback.
     *
     * @param available delta available to be scrolled
     * @param source source of the scroll.
     *
     * @return the consumed offset, [Offset.Zero] by default
     */
    fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset = Offset.Zero

    /**
     * Post-scroll callback.
     *
     * @param consumed the scroll distance already consumed
     * @param available the scroll distance still available
     * @param source source of the scroll.
     *
     * @return the consumed offset, [Offset.Zero] by default
     */
    fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = Offset.Zero

    /**
     * Pre-fling callback.
     *
     * @param available the velocity available to be consumed
     *
     * @return the consumed velocity, [Velocity.Zero] by default
     */
    suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    /**
     * Post-fling callback.
     *
     * @param consumed the velocity already consumed
     * @param available the velocity still available
     *
     * @return the consumed velocity, [Velocity.Zero] by default
     */
    suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        Velocity.Zero
}
