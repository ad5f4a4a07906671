package unnamed

import androidx.lifecycle.w

class BarcodeDetailViewModel(savedStateHandle: w): BaseViewModel() {
    companion object
    /**
     * A missing timestamp falls back to 0L, which is still formatted as a date.
     */
    private val timestamp = savedStateHandle.c<Long?>("timestamp")?.toLong() ?: 0L

    /**
     * Missing keys become empty strings, so these three fields are never null.
     */
    private val mutableState = createStateFlow(
        BarcodeDetailState(
            barcode = savedStateHandle.c("barcode") ?: "",
            amount = savedStateHandle.c("amount") ?: "",
            retailer = savedStateHandle.c("retailerId") ?: "",
            redemptionDate = StringResTextBuilder(
                StringIds.dateTimeLabel,
                timestamp.formatMillis("dd MMMM yyyy"),
                timestamp.formatMillis("HH:mm")
            )
        )
    )

    val uiState = mutableState.asReadOnly<BarcodeDetailState>()
}
