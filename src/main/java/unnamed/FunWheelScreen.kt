package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.store.ui.loyalty.wheel.FunWheelViewModel

/**
 * The fun wheel (FunWheelFragment), the plainest its view model's state needs: the wheel's slices, each with its image
 * and text, the one the spin stopped at marked, and the spin button while the wheel may spin. The prize won goes to its
 * details (navigateToPrizeDetails); the rate-us prompt shows as a dialog.
 */
@Composable
fun FunWheelScreen(viewModel: FunWheelViewModel) {
    val wheel = viewModel.wheelState.collectAsState().value
    val spinEnabled = viewModel.spinEnabled.observeAsState(true).value
    val wonPrize = viewModel.wonPrize.observeAsState().value
    LaunchedEffect(wonPrize) {
        wonPrize?.let { viewModel.navigateToPrizeDetails(it) }
    }
    if (wheel != null) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            wheel.wheelItems.forEachIndexed { index, item ->
                val stopped = wonPrize != null && index == wheel.sectorNumber
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item.bitmap?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(24.dp)) }
                    Text(if (stopped) stringResource(R.string.fun_wheel_stopped_at, item.description) else item.description)
                }
            }
            if (wheel.canSpin.value && spinEnabled) {
                Button(onClick = { viewModel.onSpinTheWheelClicked(DirectionOfRotation.CLOCKWISE) }) {
                    Text(stringResource(R.string.fun_wheel_spin))
                }
            }
        }
    }
    viewModel.wheelDialog.collectAsState().value?.dialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = dialog.ignoreDialogRunnable,
            title = { Text(stringResource(dialog.dialogTitle)) },
            confirmButton = { TextButton(onClick = dialog.okDialogRunnable) { Text(stringResource(dialog.dialogPositiveButtonText)) } },
            dismissButton = {
                Row {
                    TextButton(onClick = dialog.cancelDialogRunnable) { Text(stringResource(dialog.dialogNegativeButtonText)) }
                    TextButton(onClick = dialog.ignoreDialogRunnable) { Text(stringResource(dialog.dialogCloseButtonText)) }
                }
            },
        )
    }
}

/**
 * The won prize's sheet (FunWheelPrizeDetailsFragment): the prize's title and text on its colour, the button to the
 * draws or the prize history ([onAction] with the state's buttonMode), and close.
 */
@Composable
fun FunWheelPrizeDetailsScreen(viewModel: FunWheelViewModel, onAction: (String) -> Unit, onClose: () -> Unit) {
    val prize = viewModel.prizeDetails.collectAsState().value ?: return
    Column(
        modifier = Modifier.fillMaxWidth().background(prize.lightColor).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.fun_wheel_won_title))
        Text(prize.title, style = AppTheme.typography.bodyLarge)
        Text(stringResource(prize.secondaryText))
        Button(onClick = { onAction(prize.buttonMode) }) { Text(stringResource(prize.primaryText)) }
        TextButton(onClick = onClose) { Text(stringResource(R.string.fun_wheel_prize_close)) }
    }
}
