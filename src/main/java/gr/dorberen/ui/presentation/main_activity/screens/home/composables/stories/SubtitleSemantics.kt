/*
 * A semantics block that gives a node the subtitle text as its content description.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class SubtitleSemantics(private val subtitle: String) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        // Only the description is assigned; other semantics properties are left as they are.
        semantics.contentDescription = subtitle
    }
}
