package unnamed

/**
 * Sets [SheetConfig.flag]; when [suffix] is present, also pops up to the
 * route `prefix + suffix`.
 */
class NavigateSuffixStack(
    private val value: Boolean,
    private val suffix: String?,
    private val prefix: String,
) : (SheetConfig) -> Unit {
    override fun invoke(p1: SheetConfig) {
        p1.flag(value)
        // A null suffix skips the pop; "a/" + "b" pops to a/b unsaved.
        suffix?.let { p1.popUpTo(prefix + it) { saveState = false } }
    }
}
