/*
 * A semantics block that appends the character 0 to the label, so "Story " becomes "Story 0". This
 * differs from IndexedDescriptionSemantics, which numbers from 1.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class ZeroIndexSemantics(private val label: String) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = label + "0"
    }
}
