/*
 * Offers two composable card entry points with theme-derived defaults: a static card that forwards
 * everything to CardImpl, and a clickable overload that adds onClick, enabled and
 * interactionSource before forwarding to ClickableCardImpl.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The content color default is computed from backgroundColor by contentColorFor, so overriding
 * only the background also changes the default content color.
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Long = MaterialTheme.colors.surface,
    contentColor: Long = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Elevation = 1.dp,
    content: @Composable () -> Unit
) {
    CardImpl(
        modifier,
        shape,
        backgroundColor,
        contentColor,
        border,
        elevation,
        content
    )
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Long = MaterialTheme.colors.surface,
    contentColor: Long = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Elevation = 1.dp,
    interactionSource: InteractionSource? = null,
    content: @Composable () -> Unit
) {
    ClickableCardImpl(
        onClick,
        modifier,
        enabled,
        shape,
        backgroundColor,
        contentColor,
        border,
        elevation,
        interactionSource,
        content
    )
}
