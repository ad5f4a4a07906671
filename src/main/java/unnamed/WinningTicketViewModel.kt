/*
 * Builds a barcode UI state once from navigation arguments in the saved state handle and exposes
 * it as a read-only flow. Nothing here changes the state afterward.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WinningTicketViewModel(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    companion object

    /**
     * A missing argument becomes an empty string, never null.
     */
    private val firstDrawDate = savedStateHandle.get<String>("firstDrawDate") ?: ""
    private val firstDrawNumber = savedStateHandle.get<String>("firstDrawNumber") ?: ""
    private val lastDrawDate = savedStateHandle.get<String>("lastDrawDate") ?: ""
    private val lastDrawNumber = savedStateHandle.get<String>("lastDrawNumber") ?: ""

    /**
     * Each draw label joins the date and the number with a spaced dash, so date D and number 340
     * give "D - 340". If both are missing, the label is only the dash and its spaces.
     */
    private val _state = MutableStateFlow(
        BetBarcodeUiState(
            barcode = savedStateHandle.get<String>("barcode") ?: "",
            taxAmount = savedStateHandle.get<String>("taxAmount") ?: "",
            netAmount = savedStateHandle.get<String>("netAmount") ?: "",
            grossAmount = savedStateHandle.get<String>("grossAmount") ?: "",
            dateCreated = savedStateHandle.get<String>("dateCreated") ?: "",
            firstDrawDate = "$firstDrawDate - $firstDrawNumber",
            lastDrawDate = "$lastDrawDate - $lastDrawNumber",
        )
    )

    val state = _state.asStateFlow()
}
