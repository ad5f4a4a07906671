package unnamed

/**
 * slideOffset is a function, so the offset follows the size of the container.
 */
public data class Slide(

    /**
     * Computes the slide offset from the container size.
     */
    val slideOffset: (containerSize: IntSize2) -> IntSize,

    /**
     * Animation spec used for the slide.
     */
    val animationSpec: FiniteAnimationSpec<IntSize>
)
