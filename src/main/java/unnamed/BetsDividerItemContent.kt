/*
 * Draws a full-width divider 4 dp tall as a lazy list item, tinted with the divider color of the
 * theme given to the constructor.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

internal class BetsDividerItemContent(private val theme: MyBetsTheme) {
    @Composable
    fun LazyItemScope.Content() {
        DividerComponent(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = theme.dividerColor
        )
    }
}
