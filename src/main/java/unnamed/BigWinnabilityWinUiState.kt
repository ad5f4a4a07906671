/*
 * Holds a win dialog's state: two observable text values, empty by default, and four click
 * callbacks that the caller must supply.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class BigWinnabilityWinUiState(
    val winningAmount: MutableState<String> = mutableStateOf(""),
    val promotionSerialNumber: MutableState<String> = mutableStateOf(""),
    val onCloseDialogClicked: () -> Unit,
    val onShowQrCodeClicked: () -> Unit,
    val onCopyQrCodeClicked: () -> Unit,
    val onRegisterParticipationClicked: () -> Unit
)
