/*
 * Holds one keyframe's vector value, easing and arc mode, with value equality over all three.
 * Equal instances always hash alike.
 */
package unnamed

internal class VectorizedKeyframeSpecElementInfo<V : AnimationVector>(
    internal val vectorValue: V,
    internal val easing: Easing,
    internal val arcMode: ArcMode
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorizedKeyframeSpecElementInfo<*>) return false

        if (vectorValue != other.vectorValue) return false
        if (easing != other.easing) return false
        return arcMode == other.arcMode
    }

    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        // The fields are combined with a 31 multiplier. For example, field hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        result = 31 * result + easing.hashCode()
        result = 31 * result + arcMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, " +
                "arcMode=$arcMode)"
    }
}
