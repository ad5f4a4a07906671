package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable

/** A modal bottom sheet over a lazy list ([content] gets its state) until it is dismissed, when [onDismissRequest] runs. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BasicLazyBottomSheet(
    onDismissRequest: () -> Unit,
    content: @Composable (LazyListState) -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismissRequest) {
        content(rememberLazyListState())
    }
}
