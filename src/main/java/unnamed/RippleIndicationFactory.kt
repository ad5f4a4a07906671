/*
 * Creates ripple indication nodes for an interaction source, set up with a bounded flag, a radius,
 * and either a color producer or a fixed color. The only non-private constructor passes a null
 * producer, so nodes built through it read the fixed color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

private class RippleIndicationFactory private constructor(
    private val bounded: Boolean,
    private val radius: Dp,
    private val colorProducer: ColorProducer?,
    private val color: Color
) : IndicationFactory {
    constructor(
        bounded: Boolean,
        radius: Dp,
        color: Color
    ) : this(bounded, radius, null, color)

    /**
     * A new node is built on each call. When no producer is stored, a fresh lambda wrapping color
     * is made.
     */
    override fun createIndication(interactionSource: InteractionSource): NodeProvider {
        // Without a producer the fixed color is used
        return RippleIndicationNode(
            interactionSource = interactionSource,
            bounded = bounded,
            radius = radius,
            color = colorProducer ?: ColorProducer { this.color },
        )
    }

    /**
     * All four fields must match. colorProducer is compared with its own equals, so whether two
     * distinct producer instances match depends on that type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndicationFactory) return false

        if (bounded != other.bounded) return false
        if (radius != other.radius) return false
        if (colorProducer != other.colorProducer) return false
        return color == other.color
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (colorProducer?.hashCode() ?: 0)
        result = 31 * result + color.hashCode()
        return result
    }
}
