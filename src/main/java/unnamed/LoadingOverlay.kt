package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A full-screen progress overlay, shown while [isLoading] holds, or when it is not given while a
 * request started with progress runs ([LoadingIndicator]); it takes the touches, and back while
 * it shows calls [onCancelSearch].
 */
@Composable
fun LoadingOverlay(isLoading: Boolean? = null, onCancelSearch: () -> Unit) {
    val running by LoadingIndicator.visible.flow.collectAsState(initial = false)
    if (!(isLoading ?: running)) return
    BackHandler(onBack = onCancelSearch)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
