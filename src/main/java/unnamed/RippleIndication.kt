/*
 * Builds ripple indication nodes for an interaction source, taking color from a given producer or,
 * when none is given, from the fixed color wrapped as a producer. Equality and hash cover all four
 * constructor values, so factories with the same settings compare equal.
 */
package unnamed

/**
 * Creates ripple indication nodes, using [colorProducer] when one is given
 * and the fixed [color] otherwise.
 */
private class RippleIndication private constructor(
    private val bounded: Boolean,
    private val radius: Dp,
    private val colorProducer: ColorProducer?,
    private val color: Color,
) : IndicationFactory {
    /**
     * Passing a null producer makes createIndication fall back to the fixed color.
     */
    public constructor(bounded: Boolean, radius: Dp, color: Color) : this(bounded, radius, null, color)

    override fun createIndication(interactionSource: InteractionSource): NodeProvider {
        return RippleNodeInstance(
            interactionSource,
            bounded,
            radius,
            colorProducer ?: object : ColorProducer {
                // Each call to createIndication builds a new wrapper object that returns the
                // stored color.
                override fun a(): Color = this@RippleIndication.color
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndication) return false

        if (bounded != other.bounded) return false
        if (radius != other.radius) return false
        // A null producer equals only another null producer.
        if (colorProducer != other.colorProducer) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (colorProducer?.hashCode() ?: 0)
        result = 31 * result + color.hashCode()
        return result
    }
}
