package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp

@Composable
fun StoreTheme(darkTheme: Boolean = false, content: @Composable (() -> Unit)) {
    val colorScheme = StoreColors.Default
    val colors: ColorScheme = StoreColorSchemes.toColorScheme(colorScheme)
    val typography = StoreTypography.typography()
    MaterialTheme(
        colorScheme = colors,
        typography = typography,
        shapes = StoreShapes.shapes(),
        content = {
            CompositionLocalProvider(
                TouchTargetLocals.minimumSize().provides(40.dp)
            ) {
                // Nested inside the touch-target provider, so content sees both locals. It gets
                // the same StoreColors scheme that MaterialTheme received through toColorScheme.
                CompositionLocalProvider(
                    StoreColorLocals.localStoreColors().provides(colorScheme),
                    content = content
                )
            }
        }
    )

}
