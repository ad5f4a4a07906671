package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The loyalty lobby's tier card (LoyaltyLobbyUserItem): [content] full width, padded. */
@Composable
fun LoyaltyCardContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxWidth().padding(Dimensions.size2)) {
        content()
    }
}
