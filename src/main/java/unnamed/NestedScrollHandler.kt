/*
 * Nested scroll hook with an enabled flag and callbacks that run before scrolls and flings.
 */
package unnamed

import androidx.compose.ui.unit.Velocity

interface NestedScrollHandler {
    val isEnabled: Boolean

    suspend fun onPreFling(available: Velocity): Velocity

    fun onPreScroll(scroll: Long): Long

}
