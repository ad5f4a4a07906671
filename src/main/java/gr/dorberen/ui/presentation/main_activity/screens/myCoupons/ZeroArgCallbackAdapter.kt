package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

/** Wraps a callback and runs it when invoked. */
internal class ZeroArgCallbackAdapter(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        runCallback()
    }

    /**
     * Same as invoke. Callback exceptions reach the caller unchanged.
     */
    fun runCallback() {
        callback()
    }
}
