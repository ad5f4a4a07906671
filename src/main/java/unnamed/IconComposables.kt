/*
 * Draws a painter inside a Box, tinted with the given color unless the tint is Unspecified, and
 * exposes it to accessibility as an image only when a description is passed. If the painter
 * reports no usable intrinsic size, a 24dp default size is applied before painting so the box does
 * not measure to nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // Keyed on tint so the filter is rebuilt only when the color changes; Unspecified yields null,
    // which draws the painter in its own colors.
    val colorFilter = remember(tint) {
        if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
    }

    // With a null description no semantics are added, so screen readers treat the icon as
    // decorative.
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        Modifier
    }

    Box(
        modifier.toolingGraphicsLayer().sizeIfNeeded(painter)
            .paint(painter, contentScale = ContentScale.Fit, colorFilter = colorFilter)
            .then(semantics)
    )
}

private val DefaultIconSize = Modifier.size(24.dp)
/**
 * Adds the 24dp default only when the intrinsic size is Unspecified or both dimensions are
 * infinite; otherwise the paint modifier sizes the box from the painter.
 */
private fun Modifier.sizeIfNeeded(painter: Painter): Modifier =
    this.then(
        if (painter.intrinsicSize == Size.Unspecified || painter.intrinsicSize.isInfinite()) DefaultIconSize
        else Modifier
    )

private fun Size.isInfinite(): Boolean = width.isInfinite() && height.isInfinite()
