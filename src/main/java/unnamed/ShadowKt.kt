package unnamed

import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.f
import androidx.compose.ui.graphics.g

/**
 * Applies a blur render effect through a graphics layer, with the horizontal radius [blurX]
 * and the vertical radius [blurY].
 *
 * @param blurX The blur radius in the horizontal axis.
 * @param blurY The blur radius in the vertical axis.
 * @param shape The shape the layer is clipped to. If null, the layer is not clipped.
 */
fun Modifier.shadowWithSize(
    blurX: Float,
    blurY: Float,
    shape: tF4?,
): Modifier {
    val tileMode: Int
    val clip: Boolean
    // A shape turns on clipping and selects tile mode ph5.a.a(). Without a shape, nothing is
    // clipped and ph5.a.b() is used.
    if (shape != null) {
        tileMode = ph5.a.a()
        clip = true
    } else {
        tileMode = ph5.a.b()
        clip = false
    }
    // && binds before ||. A layer is added when both radii exceed zero or clipping is on.
    // Otherwise the modifier is returned unchanged.
    return if (uM0.C(blurX, 0f.dp) > 0 && uM0.C(blurY, 0f.dp) > 0 || clip) {
        f.a(this) { layer: g ->
            val blurXPx = layer.g2(blurX)
            val blurYPx = layer.g2(blurY)

            // If the blur radius is not greater than 0 in either direction,
            // no render effect is applied.
            layer.j(if (blurXPx > 0f && blurYPx > 0f) jc4.a(blurXPx, blurYPx, tileMode) else null)
            // Without a shape, e94.a() is used as the layer shape.
            layer.f2(shape ?: e94.a())
            layer.v(clip)
        }
    } else {
        this
    }
}

/**
 * Applies a blur with the same [radius] in both directions.
 *
 * @param radius The blur radius.
 * @param edgeTreatment The shape of the blurred edges.
 */
fun Modifier.shadowUniform(
    radius: Float,
    edgeTreatment: tF4? = SJ.b(SJ.b.a()).g(),
): Modifier = shadowWithSize(
    blurX = radius,
    blurY = radius,
    shape = edgeTreatment,
)
