/*
 * Groups an alignment, a function from full size to target size, an animation spec and a clip flag
 * into one value.
 */
package unnamed

data class ChangeSize(
    val alignment: Alignment3,
    val size: (fullSize: IntSize2) -> IntSize2,
    val animationSpec: pf1<IntSize2>,
    val clip: Boolean
)
