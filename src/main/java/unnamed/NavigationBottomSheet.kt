/*
 * A generic modal sheet driven by a NavigationState event. Each StateFlow the event delivers is
 * stored in remembered state. The sheet is composed only while a flow is stored, and dismissal
 * clears it.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow

/**
 * A bottom sheet that opens with each state flow [isVisible] receives and shows [content] for it,
 * under [title], until it is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> NavigationBottomSheet(
    isVisible: NavigationState<StateFlow<T>>,
    title: String,
    content: @Composable ColumnScope.(StateFlow<T>, ScrollState) -> Unit,
) {
    // Holds the flow of the current opening; null means the sheet is closed. This is plain
    // remember, not saveable, so the sheet closes when the composition is recreated.
    val shown = remember { mutableStateOf<StateFlow<T>?>(null) }
    isVisible.ObserveNavigation { shown.value = it }
    // The early return keeps ModalBottomSheet out of the composition entirely while closed.
    val flow = shown.value ?: return
    ModalBottomSheet(onDismissRequest = { shown.value = null }) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = Dimensions.size32),
            style = MaterialTheme.typography.titleMedium,
        )
        // The scroll state is remembered inside the sheet, so it starts again from the top each
        // time the sheet opens.
        content(flow, rememberScrollState())
    }
}
