/*
 * Binds an index to a click callback, so invoking it calls onClick with that index.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

internal class ItemClickAction(private val onClick: (Int) -> Unit, private val index: Int) : () -> Unit {
    override operator fun invoke() = onClick(index)
}
