/*
 * Wraps two blur radii, an edge TileMode and an optional input Outline2 as an Outline2 value. It
 * hands them to RenderEffectFactory whenever a platform RenderEffect is requested. equals,
 * hashCode and toString all cover the same four fields, so identical settings compare equal.
 */
package unnamed

import android.graphics.RenderEffect
import androidx.compose.ui.graphics.TileMode

class BlurEffect internal constructor(
    private val renderEffect: Outline2?,
    private val radiusX: Float,
    private val radiusY: Float,
    private val edgeTreatment: TileMode
) : Outline2() {

    override fun createRenderEffect(): RenderEffect {
        return RenderEffectFactory.createBlurEffect(
            renderEffect,
            radiusX,
            radiusY,
            edgeTreatment
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurEffect) return false
        if (radiusX != other.radiusX) return false
        if (radiusY != other.radiusY) return false
        if (edgeTreatment != other.edgeTreatment) return false
        // The input effect is compared last and with ==, so two null inputs match.
        return renderEffect == other.renderEffect
    }

    override fun hashCode(): Int {
        // A null input contributes 0, which keeps hashCode consistent with equals when both inputs
        // are null.
        var result = renderEffect?.hashCode() ?: 0
        result = 31 * result + radiusX.hashCode()
        result = 31 * result + radiusY.hashCode()
        result = 31 * result + edgeTreatment.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlurEffect(renderEffect=$renderEffect, radiusX=$radiusX, radiusY=$radiusY, " +
                "edgeTreatment=$edgeTreatment)"
    }
}
