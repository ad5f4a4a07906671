/*
 * Stores mutable per-child layout values (weight, fill flag, cross-axis alignment and flow data),
 * with equality, hashing and text form built from all four fields.
 */
package unnamed

internal class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: lr0? = null,
    var flowLayoutData: gp1? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        // Using compareTo rather than == makes NaN weights equal and makes 0f differ from -0f,
        // which matches Float.hashCode, so equal objects keep equal hashes.
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false
        if (flowLayoutData != other.flowLayoutData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        result = 31 * result + (flowLayoutData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, " +
            "crossAxisAlignment=$crossAxisAlignment, flowLayoutData=$flowLayoutData)"
}
