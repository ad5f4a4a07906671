package unnamed

/**
 * Sets [SheetConfig.flag]; when [suffix] is present, also pops up to the
 * route `prefix + suffix`.
 */
class NavigateWithSuffixPrefix(
    private val value: Boolean,
    private val suffix: String?,
    private val prefix: String,
) : (SheetConfig) -> Unit {
    override fun invoke(p1: SheetConfig) {
        p1.flag(value)
        // A null suffix skips the pop; otherwise "a/" + "b" pops to route a/b without saving
        // state.
        suffix?.let { p1.popUpTo(prefix + it) { saveState = false } }
    }
}
