/*
 * Wraps screen content in a full-size box and, when visible is true, draws a tinted overlay with a
 * progress spinner over it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun StoreProgressContainer(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize(),
        content = {
            content()
            if (visible) {
                // Drawn after content so it sits on top; by filling the box it covers the content,
                // and its background tints it. Start arrangement with vertical centring places the
                // spinner at the start edge, halfway down.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(getAppColors().overlay),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        CircularProgressIndicator(color = getAppColors().progressIndicator)
                    },
                )
            }
        },
    )
}
