/*
 * Supplies a We5 color pair through a composition local.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

object ColorsHolder {
    private val defaultScheme = run {
        val base = Color(0xFF_42_86_F4)
        @Suppress("MagicNumber") val disabled =
            base.copy(alpha = 0.4f)
        // Pairs the base color with a copy of it at 40% alpha.
        We5(base, disabled)
    }

    /**
     * Readers get defaultScheme unless an enclosing provider supplies another We5.
     */
    val colorsState: ProvidableCompositionLocal<We5> = compositionLocalOf { defaultScheme }
}
