/*
 * Holds four fixed side values and implements Da6 by passing the matching one through density.U0.
 * The left and right getters ignore layoutDirection, so the sides never swap in right-to-left
 * layouts.
 */
package unnamed

private class DpInsets(
    private val leftDp: Float,
    private val topDp: Float,
    private val rightDp: Float,
    private val bottomDp: Float
) : Da6 {
    override fun d(density: yF0, layoutDirection: P92): Int = density.U0(leftDp)
    override fun a(density: yF0): Int = density.U0(topDp)
    override fun b(density: yF0, layoutDirection: P92): Int = density.U0(rightDp)
    override fun c(density: yF0): Int = density.U0(bottomDp)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpInsets) return false
        // Each side pair is compared with uM0.F rather than ==, and all four pairs must match.
        return uM0.F(leftDp, other.leftDp) &&
               uM0.F(topDp, other.topDp) &&
               uM0.F(rightDp, other.rightDp) &&
               uM0.F(bottomDp, other.bottomDp)
    }
    override fun hashCode(): Int {
        // Combines uM0.H of each side with multiplier 31, in left, top, right, bottom order.
        var result = uM0.H(leftDp)
        result = 31 * result + uM0.H(topDp)
        result = 31 * result + uM0.H(rightDp)
        result = 31 * result + uM0.H(bottomDp)
        return result
    }
    override fun toString(): String {
        return "Insets(left=${uM0.I(leftDp)}, top=${uM0.I(topDp)}, right=${uM0.I(rightDp)}, bottom=${uM0.I(bottomDp)})"
    }
}
