package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas reused by the virtuals sport list.
 */
object VirtualsSportSingletons {
    /**
     * List item showing a loading indicator.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        LoadingCircle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        )
    }
}
