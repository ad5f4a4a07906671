package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle

/**
 * This composable describes an [Image] with a dropdown that opens when the user clicks and holds
 * the image, while a plain click calls [onClick].
 *
 * @param painter [Painter] used to create the [Image] of this composable
 * @param contentDescription content description of the [Image]
 * @param onClick function called when the user clicks the [Image]
 * @param modifier modifier of the [Image]
 * @param tooltipText text shown by the default [tooltipContent]
 * @param contentScale content scale of the [Image]
 * @param tint color filter of the [Image]
 * @param dropdownModifier modifier of the [DropdownMenu]
 * @param textModifier modifier of the [Text] in the default [tooltipContent]
 * @param textStyle style of the [Text] in the default [tooltipContent]
 * @param tooltipContent the content of the dropdown that opens when the user clicks and holds
 *  this composable
 */

@Composable
fun ImageWithTooltip(
    painter: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tooltipText: String = "",
    contentScale: ContentScale = ContentScale.Fit,
    tint: ColorFilter? = null,
    dropdownModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = SBTheme.typography.body.copy(color = SBTheme.colors.textColor),
    tooltipContent: @Composable ColumnScope.() -> Unit = { Text(text = tooltipText, modifier = textModifier, style = textStyle) },
) {
    // Open/closed flag for this call site. It starts closed, survives recomposition and resets
    // once the composable leaves the composition.
    val (expanded, setExpanded) = remember { mutableStateOf(false) }
    ImageWithTooltipInternal(
        expanded = expanded,
        setExpanded = setExpanded,
        modifier = modifier,
        painter = painter,
        contentDescription = contentDescription,
        contentScale = contentScale,
        tint = tint,
        onClick = onClick,
        onLongClick = {
            setStateTrue(setExpanded)
        },
        dropdownModifier = dropdownModifier,
        tooltipContent = tooltipContent
    )
}

/**
 * This composable describes an [Image] with a dropdown that opens when the user clicks the image.
 * The parameters are those of [ImageWithTooltip] except for onClick, as here a click opens
 * the dropdown.
 *
 * @param painter [Painter] used to create the [Image] of this composable
 * @param contentDescription content description of the [Image]
 * @param modifier modifier of the [Image]
 * @param tooltipText text shown by the default [tooltipContent]
 * @param contentScale content scale of the [Image]
 * @param tint color filter of the [Image]
 * @param dropdownModifier modifier of the [DropdownMenu]
 * @param textModifier modifier of the [Text] in the default [tooltipContent]
 * @param textStyle style of the [Text] in the default [tooltipContent]
 * @param tooltipContent the content of the dropdown that opens when the user clicks this composable
 */

@Composable
fun ImageWithTooltipNoClick(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tooltipText: String = "",
    contentScale: ContentScale = ContentScale.Fit,
    tint: ColorFilter? = null,
    dropdownModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = SBTheme.typography.body.copy(color = SBTheme.colors.textColor),
    tooltipContent: @Composable ColumnScope.() -> Unit = { Text(text = tooltipText, modifier = textModifier, style = textStyle) },
) {
    // Here a plain tap opens the dropdown, and onLongClick is passed as null.
    val (expanded, setExpanded) = remember { mutableStateOf(false) }
    ImageWithTooltipInternal(
        expanded = expanded,
        setExpanded = setExpanded,
        modifier = modifier,
        painter = painter,
        contentDescription = contentDescription,
        contentScale = contentScale,
        tint = tint,
        onClick = {
            setStateTrueNoClick(setExpanded)
        },
        onLongClick = null,
        dropdownModifier = dropdownModifier,
        tooltipContent = tooltipContent
    )
}

/**
 * Opens the dropdown on a long press in ImageWithTooltip.
 */
private fun setStateTrue(setExpanded: (Boolean) -> Unit) {
    setExpanded(true)
}

/**
 * Closes the dropdown when its own area is tapped.
 */
private fun setStateFalse(setExpanded: (Boolean) -> Unit) {
    setExpanded(false)
}

private fun setStateTrueNoClick(setExpanded: (Boolean) -> Unit) {
    setExpanded(true)
}

private fun setStateFalseNoClick(setExpanded: (Boolean) -> Unit) {
    setExpanded(false)
}

/**
 * Shared body of both public variants. The caller owns the expanded state and passes it in with
 * its setter, so this function only reads and requests changes.
 */
@Composable
private fun ImageWithTooltipInternal(
    expanded: Boolean,
    setExpanded: (Boolean) -> Unit,
    painter: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale,
    tint: ColorFilter?,
    dropdownModifier: Modifier = Modifier,
    tooltipContent: @Composable ColumnScope.() -> Unit
) {
    // The Box is the anchor for the DropdownMenu, so the menu opens next to the image rather than
    // at the screen origin.
    Box(
        contentAlignment = Alignment.Center
    ) {
        // combinedClickable sends a tap to onClick and a long press to onLongClick; when
        // onLongClick is null, a long press has no handler of its own.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick),
            contentScale = contentScale,
            colorFilter = tint
        )

        // Tapping outside the menu or pressing back calls onDismissRequest, and the clickable
        // modifier makes a tap inside the menu close it as well, so any touch after opening
        // collapses the tooltip.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                setStateFalseNoClick(setExpanded)
            },
            modifier = dropdownModifier.clickable {
                setStateFalse(setExpanded)
            }
        ) {
            // Runs in the ColumnScope of the DropdownMenu, so several children stack vertically.
            tooltipContent()
        }
    }
}
