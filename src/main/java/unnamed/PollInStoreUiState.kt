/*
 * UI state for an in-store poll: a loading flag starting true, plus a retry callback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class PollInStoreUiState(
    val loading: MutableState<Boolean> = mutableStateOf(true),
    val onRetryClicked: () -> Unit,
)
