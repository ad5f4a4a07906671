package unnamed

import androidx.compose.ui.graphics.Brush

/** A background drawn as a gradient through [colors]. */
class ThemeColor(val colors: List<UiColor>) {
    val brush: Brush get() = Brush.horizontalGradient(colors.map { it.color })

    companion object {
        fun gradient(colors: List<UiColor>): ThemeColor = ThemeColor(colors)
    }
}
