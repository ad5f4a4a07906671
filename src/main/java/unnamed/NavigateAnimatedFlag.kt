package unnamed

/**
 * Sets [SheetConfig.flag] to the captured value.
 */
class NavigateAnimatedFlag(
    private val value: Boolean,
) : (SheetConfig) -> Unit {
    override fun invoke(p1: SheetConfig) {
        // Each call applies the same value captured at construction.
        p1.flag(value)
    }
}
