/*
 * Builds a fixed barcode detail state once from the saved navigation arguments and exposes it
 * read-only; nothing here changes it afterwards.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BarcodeDetailViewModel(savedStateHandle: SavedStateHandle): BaseViewModel() {
    companion object
    /**
     * A missing timestamp falls back to 0L instead of failing.
     */
    private val timestamp = savedStateHandle.get<Long?>("timestamp")?.toLong() ?: 0L

    /**
     * Missing barcode, amount or retailerId keys become empty strings; the label gets the date and
     * the time as two separate formatted arguments.
     */
    private val mutableState = MutableStateFlow(
        BarcodeDetailState(
            barcode = savedStateHandle.get("barcode") ?: "",
            amount = savedStateHandle.get("amount") ?: "",
            retailer = savedStateHandle.get("retailerId") ?: "",
            redemptionDate = StringResTextBuilder(
                R.string.dateTimeLabel,
                timestamp.formatMillis("dd MMMM yyyy"),
                timestamp.formatMillis("HH:mm")
            )
        )
    )

    val uiState = mutableState.asStateFlow()
}
