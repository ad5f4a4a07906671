/*
 * Draws a placeholder over content through basePlaceholder, filling in theme defaults for color
 * and shape when the caller leaves them unset. The default color lays a faint content tone over
 * the soft background, and a separate helper yields a translucent shimmer highlight color.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Lays contentColor at the given alpha over color; the default alpha 0.1 leaves the result mostly
 * the base color with a tenth of the content tone.
 */
@Composable
public fun InfiniteAnimationSpecs.placeholderColor(
    color: Color = AppTheme.colors.backgroundSoft,
    contentColor: Color = color.composableContentColorFor(),
    alpha: Float = 0.1f
): Color = contentColor.copy(alpha = alpha).compositeOver(color)

public fun Modifier.placeholder(
    visible: Boolean,
    color: Color = Color.Unspecified,
    shape: Shape? = null,
    highlight: PlaceholderHighlight? = null,
    placeholderFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = PlaceholderFadeSpec,
    contentFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = PlaceholderContentFadeSpec,
): Modifier = composed {
    // 16 is the raw value of an unspecified color
    val chosenColor = if (color.value == 16UL){
        // An unspecified color falls back to the computed theme placeholder color; any other
        // color, transparent ones included, is used as given.
        InfiniteAnimationSpecs.placeholderColor()
    } else {
        color
    }
    // A null shape takes the theme's placeholderShape; highlight stays null when not given and
    // both fade specs are passed on unchanged.
    Modifier.basePlaceholder(
        visible = visible,
        color = chosenColor,
        shape = shape ?: AppTheme.shapes.placeholderShape,
        highlight = highlight,
        placeholderFadeTransitionSpec = placeholderFadeTransitionSpec,
        contentFadeTransitionSpec = contentFadeTransitionSpec,
    )
}


/**
 * Returns color at the given alpha with no compositing, 0.75 by default.
 */
@Composable
public fun InfiniteAnimationSpecs.shimmerHighlightColor(
    color: Color = AppTheme.colors.backgroundSoft,
    alpha: Float = 0.75f
): Color = color.copy(alpha = alpha)
