/*
 * Moves to the next index, or signals the end when the current index is the last one.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

private class NextIndexAction(
    private val index: Int,
    private val count: Int,
    private val onIndexChange: (Int) -> Unit,
    private val onEnd: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // With count 3, index 1 moves to 2, while index 2 calls onEnd.
        if (index + 1 <= count - 1) {
            onIndexChange(index + 1)
        } else {
            onEnd()
        }
    }
}
