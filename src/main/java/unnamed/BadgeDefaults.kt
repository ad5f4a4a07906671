package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BadgeDefaults {
    /** Default container color for a badge. */
    val containerColor: Color
        /**
         * A composable getter, so the token value is read within composition.
         */
        @Composable
        get() = BadgeTokens.ContainerColor.value
}
