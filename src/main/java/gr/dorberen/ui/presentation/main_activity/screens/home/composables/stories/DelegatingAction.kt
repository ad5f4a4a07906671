/*
 * Wraps a lambda in a class that runs it when invoked.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

private class DelegatingAction(private val action: () -> Unit) : () -> Unit {
    override operator fun invoke() = action()
}
