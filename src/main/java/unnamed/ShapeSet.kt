/*
 * Holds three CornerShape sizes, with defaults of 4 dp, 4 dp and 0 dp. Equality, hashing and the
 * printed form all use these three values.
 */
package unnamed

class ShapeSet(
    val small: CornerShape = ShapeDefaults.shapeFromDp(4.dp),
    val medium: CornerShape = ShapeDefaults.shapeFromDp(4.dp),
    val large: CornerShape = ShapeDefaults.shapeFromDp(0.dp),
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeSet) return false
        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false
        return true
    }

    /**
     * Combines the three hashes by multiplying by 31 at each step, so sets that are equal under
     * equals() also hash the same.
     */
    override fun hashCode(): Int {
        var result = small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shapes(small=$small, medium=$medium, large=$large)"
    }

}
