package unnamed

import androidx.compose.runtime.derivedStateOf

/**
 * canProceed is derived from both states, so it becomes true only when the terms are accepted and
 * the in-store item is checked.
 */
internal data class BigWinnabilityTermsUiState(
        val image: String,
        val text: String,
        val termsUiItem: BigWinnabilityTermsUiItem,
        val inStoreUiItem: BigWinnabilityInStoreItemState,
        val onProceedWithBigWinnability: () -> Unit) {

    // True once the terms are accepted and the in-store item is checked.
    val canProceed = derivedStateOf {
        // Both values are read inside derivedStateOf, so the result updates when either one
        // changes.
        termsUiItem.userHasAcceptedTerms.value && inStoreUiItem.isVisible.value
    }
}
