package gr.dorberen.store.ui.bottomsheet.betbarcode

import androidx.compose.runtime.Composable
import unnamed.BetBarcodeDialogScreen
import unnamed.BetBarcodeUiState

/** The bet barcode sheet's content: the bet's barcode screen, whose close dismisses the sheet (reporting it). */
@Composable
internal fun BetBarcodeContent(fragment: BetBarcodeDialogFragment, state: BetBarcodeUiState) =
    BetBarcodeDialogScreen(state = state, onClose = fragment::dismissSheet)
