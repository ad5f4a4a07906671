/*
 * Makes a text field at least as large as a minimum size computed for its text style, within the
 * incoming constraints. The style is resolved for the current layout direction, and its font is
 * resolved to a typeface; both are remembered against their inputs. A size cache is created once
 * and updated on every composition with these values and the current density and font resolver. At
 * layout, the cached minimum width and height are clamped into the parent's bounds and become the
 * child's minimum constraints. The child is then placed at the origin at its measured size.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.runtime.remember

internal fun Modifier.textFieldMinSize(style: TextStyle): Modifier = composed {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val layoutDirection = LocalLayoutDirection.current
    // The resolved style and typeface are only recomputed when their inputs change.
    val styleDirectionAdjusted = remember(style, layoutDirection) {
        style.resolveTextDirection(layoutDirection)
    }
    val typeface = remember(fontFamilyResolver, styleDirectionAdjusted) {
        fontFamilyResolver.resolve(
            fontFamily = styleDirectionAdjusted.fontFamily,
            fontWeight = styleDirectionAdjusted.fontWeight ?: FontWeight.Normal,
            fontStyle = styleDirectionAdjusted.fontStyle ?: FontStyle.Normal,
            fontSynthesis = styleDirectionAdjusted.fontSynthesis ?: FontSynthesis.All
        )
    }
    val minTextFieldConstraints = remember {
        TextFieldSizeCache(layoutDirection, density, fontFamilyResolver, style, typeface.value)
    }

    // update cached values
    minTextFieldConstraints.update(
        layoutDirection = layoutDirection,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        style = styleDirectionAdjusted,
        typeface = typeface.value
    )

    Modifier.layout { measurable, constraints ->
        val minSize = minTextFieldConstraints.minSize
        // Build minimum height and minimum width constraints for this TextField
        val minWidth = minSize.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        // For example, a cached height of 56 with a parent range of 0 to 40 gives 40, so the
        // parent's maximum wins over the cached minimum.
        val minHeight = minSize.height.coerceIn(constraints.minHeight, constraints.maxHeight)

        // Modify measurement to match new minimum TextField sizes
        val inputFieldMeasurable = measurable.measure(
            constraints.copy(
                minWidth = minWidth,
                minHeight = minHeight
            )
        )
        layout(inputFieldMeasurable.width, inputFieldMeasurable.height) {
            inputFieldMeasurable.placeRelative(0, 0)
        }
    }
}
