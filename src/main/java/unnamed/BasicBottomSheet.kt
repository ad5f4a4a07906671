package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A modal bottom sheet showing [content] (which gets the sheet's scroll state) until it is
 * dismissed, when [onDismiss] runs; the drag handle shows when [showDragHandle].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BasicBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showDragHandle: Boolean = true,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    content: @Composable (ScrollState) -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        containerColor = containerColor,
        dragHandle = if (showDragHandle) ({ BottomSheetDefaults.DragHandle() }) else null,
    ) {
        content(rememberScrollState())
    }
}
