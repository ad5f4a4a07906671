/*
 * Lays out the voucher sheet as one white, centred column whose QR code and texts come straight
 * from a BarcodeDetailState. Its only interaction is the close icon, which calls the fragment's
 * dismissSheet, so all state and dismissal live outside this function.
 */
package gr.dorberen.store.ui.bottomsheet.voucher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import unnamed.BarcodeDetailState
import unnamed.MeasuredQrCodeView
import unnamed.R
import unnamed.ResourceIds

/** The voucher sheet: the voucher's QR code and number, its amount, store and date; the close dismisses the sheet (reporting it). */
@Composable
internal fun VoucherDialogContent(viewModel: VoucherDialogFragment, uiState: BarcodeDetailState) {
    // Children are spaced 8dp apart and centred horizontally, and the 16dp padding sits inside the
    // white background.
    Column(
        Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(End) overrides the column's centring for this button alone.
        IconButton(onClick = viewModel::dismissSheet, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        Text(stringResource(ResourceIds.voucherTitle), style = MaterialTheme.typography.titleLarge)
        // The same barcode string is drawn here as a QR code and printed as text on the next line.
        MeasuredQrCodeView(barcode = uiState.barcode, barcodeFormat = BarcodeFormat.QR_CODE, modifier = Modifier.padding(32.dp))
        Text(uiState.barcode, style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(ResourceIds.voucherAmountLabel), style = MaterialTheme.typography.bodyMedium)
        // The amount arrives as a ready-made string and is shown as given, beneath the label taken
        // from resources.
        Text(uiState.amount, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        // A blank retailer hides the store line rather than showing the label with nothing after
        // it.
        if (uiState.retailer.isNotEmpty()) Text(stringResource(R.string.voucher_store, uiState.retailer))
        Text(uiState.redemptionDate.resolve(), style = MaterialTheme.typography.bodySmall)
    }
}
