/*
 * Wraps ticket card content in a horizontally padded Column that is made clickable only when a
 * click handler is supplied.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ScannedTicketCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = Dimensions.size2).thenIf(onClick != null) { clickable { onClick?.invoke() } },
        content = content,
    )
}
