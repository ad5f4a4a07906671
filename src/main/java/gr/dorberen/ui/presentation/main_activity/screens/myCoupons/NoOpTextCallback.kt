/*
 * A four-argument callback that ignores every argument and does nothing.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

internal object NoOpTextCallback : (String, String, Int, String) -> Unit {
    override fun invoke(eventId: String, marketId: String, optionId: Int, value: String) {}
}
