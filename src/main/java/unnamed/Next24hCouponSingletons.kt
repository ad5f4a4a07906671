/*
 * Holds composable lambdas as single shared instances for a list spacer, a duration chip label and
 * a themed divider.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object Next24hCouponSingletons {
    /**
     * Adds a fixed 8 dp vertical gap as a lazy list item.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * The label uses the primary color when selected and onSurface otherwise, in labelMedium
     * style.
     */
    val chipRowLambda: @Composable SelectableChipRowScope.(NextDuration, Boolean) -> Unit =
        { duration, isSelected ->
            Text(
                text = duration.label,
                color = if (isSelected) SBTheme.colors.primary else SBTheme.colors.onSurface,
                style = SBTheme.typography.labelMedium,
            )
        }

    val themeLambda: @Composable (ColorPalette2) -> Unit = { palette ->
        eventDivider(color = palette.dividerColor)
    }
}
