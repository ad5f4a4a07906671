package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Hosts a screen's Compose content in a fragment: the app's theme over a full-size background surface. */
@Composable
fun ScaffoldHost(content: @Composable () -> kotlin.Unit) {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = appColors.background) {
            content()
        }
    }
}
