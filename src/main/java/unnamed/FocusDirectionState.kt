/*
 * Holds a requested focus direction and records whether cancelFocusChange was called, which
 * isConsumed then reports.
 */
package unnamed

class FocusDirectionState(override val requestedFocusDirection: FocusDirection) : FocusEnterExitScope {
    private var consumed = false
    fun isConsumed() = consumed
    override fun cancelFocusChange() {
        consumed = true
    }
}
