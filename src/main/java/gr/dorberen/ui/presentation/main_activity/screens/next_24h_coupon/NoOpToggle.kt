package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

/**
 * Toggle callback that ignores its argument; passed as competition headers' onToggle.
 */
internal object NoOpToggle : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
