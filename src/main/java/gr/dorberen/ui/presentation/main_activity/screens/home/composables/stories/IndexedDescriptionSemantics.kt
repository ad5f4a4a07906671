/*
 * A semantics block that labels an item with a text followed by its one-based position.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class IndexedDescriptionSemantics(
    private val label: String,
    private val index: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        // The zero-based index becomes one-based: the label "Story " with index 0 gives "Story 1".
        semantics.contentDescription = label + (index + 1)
    }
}
