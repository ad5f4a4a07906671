/*
 * Bridges androidx.core Insets and Compose window insets: core Insets become InsetsValues,
 * optionally named as ValueInsets, and the composable getters read the ime, navigation bar, safe
 * drawing and system bar insets from the current WindowInsetsHolder.
 */
package unnamed

import androidx.compose.foundation.layout.InsetsValues
import androidx.compose.foundation.layout.ValueInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.Composable
import androidx.core.graphics.Insets

internal fun valueInsetsOf(insets: Insets, name: String): ValueInsets {
    return ValueInsets(insets.toInsets(), name)
}

@Composable
public fun WindowInsets.Companion.getIme(): WindowInsets {
    return WindowInsetsHolder.current().ime
}

@Composable
public fun WindowInsets.Companion.getNavigationBars(): WindowInsets {
    return WindowInsetsHolder.current().navigationBars
}

@Composable
public fun WindowInsets.Companion.getSafeDrawing(): WindowInsets {
    return WindowInsetsHolder.current().safeDrawing
}

@Composable
public fun WindowInsets.Companion.getSystemBars(): WindowInsets {
    return WindowInsetsHolder.current().systemBars
}

internal fun Insets.toInsets(): InsetsValues {
    // Keeps the left, top, right, bottom order of the InsetsValues constructor.
    return InsetsValues(this.left, this.top, this.right, this.bottom)
}
