/*
 * Adds a shadow graphics layer to a modifier chain, or returns the chain unchanged when there is
 * neither elevation nor clipping.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = ResourceProvider.defaultShape(),
    clip: Boolean = elevation > 0.dp,
    ambientColor: Color = ColorDefaults.getDefaultColor(),
    spotColor: Color = ColorDefaults.getDefaultColor()
) = if (elevation > 0.dp || clip) {
    // clip alone is enough: elevation 0.dp with clip set to true still adds the layer.
    this.then(
        ShadowGraphicsLayerElement(
            elevation,
            shape,
            clip,
            ambientColor,
            spotColor
        )
    )
} else {
    this
}
