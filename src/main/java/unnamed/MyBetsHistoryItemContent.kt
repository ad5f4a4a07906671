/*
 * Shows an empty state with an icon, the given title and subtitle as a lazy list item, filling the
 * parent's max width with 16 dp horizontal padding.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

internal class MyBetsHistoryItemContent(
    private val title: String,
    private val subtitle: String
) {
    @Composable
    fun LazyItemScope.Content() {
        EmptyState(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(horizontal = 16.dp),
            withIcon = true,
            text = title,
            subText = subtitle
        )
    }
}
