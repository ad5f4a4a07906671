/*
 * Wraps the Material Tab around a single text label, styled by default with the theme's button
 * typography.
 */
package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * By default unselectedColor is selectedColor at disabled alpha, so overriding only selectedColor
 * also changes how unselected tabs look. Here modifier applies to the whole tab and textModifier
 * only to the label.
 */
@Composable
fun SBTab(
    selected: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = SBTheme.typography.button,
    selectedColor: Color = LocalContentColor.current,
    unselectedColor: Color = selectedColor.copy(alpha = ContentAlpha.disabled),
    onClick: () -> Unit,
) {
    Tab(
        selected,
        onClick = onClick,
        modifier,
        enabled,
        selectedContentColor = selectedColor,
        unselectedContentColor = unselectedColor,
    ) {
        Text(text, textModifier, style = style)
    }
}
