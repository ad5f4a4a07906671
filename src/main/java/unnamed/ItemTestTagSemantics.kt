/*
 * Semantics block that tags a list item for tests by its index.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class ItemTestTagSemantics(
    private val testTag: String,
    private val index: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // With tag "card" and index 2, the test tag becomes "card-2".
        semantics.testTag = "$testTag-$index"
    }
}
