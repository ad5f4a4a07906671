/*
 * A one-argument callback that ignores its argument and always returns null.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

object NullReturningCallback : (Any?) -> Nothing? {
    override fun invoke(eventId: Any?): Nothing? = null
}
