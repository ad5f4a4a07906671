/*
 * A semantics block that uses a fixed label, given at construction, as the accessibility content
 * description of its node.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class LabelSemantics(private val label: String) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = label
    }
}
