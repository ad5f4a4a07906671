/*
 * Holds four fixed integer insets and returns them unchanged whatever the density or layout
 * direction, so left and right are never swapped for right-to-left layouts. Equality and hashing
 * use all four values.
 */
package unnamed

private class Insets3 internal constructor(
	private val left: Int,
	private val top: Int,
	private val right: Int,
	private val bottom: Int
) : Insets2 {
	override fun top(density: Density) = top

	override fun right(
		density: Density,
		layoutDirection: LayoutDirection
	) = right

	override fun bottom(density: Density) = bottom

	override fun left(
		density: Density,
		layoutDirection: LayoutDirection
	) = left

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Insets3) return false

		if (left != other.left) return false
		if (top != other.top) return false
		if (right != other.right) return false
		if (bottom != other.bottom) return false

		return true
	}

	override fun hashCode(): Int {
		// Example: left 1, top 2, right 3, bottom 4 gives ((1*31+2)*31+3)*31+4 = 31810.
		var result = left
		result = 31 * result + top
		result = 31 * result + right
		result = 31 * result + bottom
		return result
	}

	override fun toString(): String {
		return "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
	}
}
