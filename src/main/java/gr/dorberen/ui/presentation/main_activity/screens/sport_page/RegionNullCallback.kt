/*
 * Stateless singleton callback that discards its argument and returns null.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal object RegionNullCallback : (Any?) -> Nothing? {
    override fun invoke(param: Any?): Nothing? = null
}
