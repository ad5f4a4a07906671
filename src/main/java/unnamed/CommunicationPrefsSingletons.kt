/*
 * Holds one shared composable lambda that renders the communication-preferences sheet content in a
 * column, collecting the given UI state flow with lifecycle awareness.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

object CommunicationPrefsSingletons {
    /**
     * Stored as a value so every caller gets the same lambda instance; the scroll state is passed
     * through to the sheet content as given.
     */
    val communicationPrefsEffectsLambda: @Composable
    ColumnScope.(StateFlow<AdjustCommunicationPrefsUiState>, ScrollState) -> Unit =
        { adjustCommunicationPrefsUiStateFlow: StateFlow<AdjustCommunicationPrefsUiState>,
                contentScrollState: ScrollState ->
            AdjustCommunicationPrefsSheetContent(
                uiState = adjustCommunicationPrefsUiStateFlow.collectAsStateWithLifecycle(),
                scrollState = contentScrollState,
            )
        }
}
