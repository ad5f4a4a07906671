/*
 * Paints with one solid colour. draw sets a stroke width of 1, sets the colour scaled by alpha and
 * clears any shader. Equality and hashing depend only on the colour.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class SolidColorPainter(val value: Color) : Brush() {
    override fun draw(
        size: Long,
        p: PaintDelegate,
        alpha: Float
    ) {
        p.setStrokeWidth(1f)
        // An alpha of exactly 1 keeps the colour as it is; otherwise, for example, a colour alpha
        // of 0.8 with an alpha of 0.5 gives 0.4.
        p.setColor(if (alpha.compareTo(1f) == 0) this.value else this.value.copy(alpha = this.value.alpha * alpha))
        if (p.getShader() != null) {
            p.setShader(null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SolidColorPainter) {
            return false
        }
        if (this.value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val hash = this.value.hashCode()
        return hash
    }

    override fun toString(): String {
        return "SolidColor(value=" + this.value.toString() + ")"
    }
}
