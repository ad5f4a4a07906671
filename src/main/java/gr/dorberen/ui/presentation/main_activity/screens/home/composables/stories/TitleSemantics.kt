/*
 * A semantics block that sets a title string as the node's content description; StoryItemRenderer
 * applies it to the title strip with its shared description.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class TitleSemantics(private val title: String) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = title
    }
}
