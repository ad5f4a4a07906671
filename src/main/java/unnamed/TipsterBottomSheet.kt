package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * The tipster screens' bottom sheet: shown while [shown] holds true, [heightFraction] of the
 * screen tall; dismissing it calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TipsterBottomSheet(
    shown: MutableState<Boolean>,
    onDismiss: () -> Unit,
    heightFraction: Float,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (shown.value) {
        ModalBottomSheet(onDismissRequest = onDismiss, modifier = Modifier.fillMaxHeight(heightFraction), content = content)
    }
}
