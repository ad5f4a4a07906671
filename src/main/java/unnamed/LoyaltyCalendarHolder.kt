/*
 * Provides a composition local of OverscrollConfiguration; when it is read with no provider above
 * it, Compose runs the factory, which builds one through createDefaultCalendar using only the
 * constructor's own defaults.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.runtime.compositionLocalOf

// ---- Composition local ----
@OptIn(ExperimentalFoundationApi::class)
val stateHolder = compositionLocalOf<OverscrollConfiguration> {
    createDefaultCalendar()
}

@OptIn(ExperimentalFoundationApi::class)
private fun createDefaultCalendar(): OverscrollConfiguration {
    // Default values
    return OverscrollConfiguration(
    )
}
