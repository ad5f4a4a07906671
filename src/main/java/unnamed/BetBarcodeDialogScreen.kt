/*
 * Renders a bottom-sheet style dialog that shows a bet's barcode as a PDF417 image, its raw code
 * text, and an amounts-and-details list built from a BetBarcodeUiState. BetBarcodeDialogScreen
 * unpacks the state into plain strings for BetBarcodeDialogContent. That function draws the header
 * and the barcode card, then passes the strings to a LazyColumn of boxed groups. Each group stacks
 * key/value pairs through TextKeyWithValue on the shared white bordered box. The barcode bitmap is
 * generated asynchronously in MeasuredQrCodeView once the layout reports a size, so the image area
 * stays empty until the first measurement completes.
 */
package unnamed

import com.google.zxing.BarcodeFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.math.min
import unnamed.Dimensions.borderWidth
import unnamed.Dimensions.contentSpacing
import unnamed.Dimensions.textSpacing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stacks gross, tax and net amounts in one bordered white box; the net value uses 22sp against
 * 18sp for the other two, and the divider above it visually separates the result from its inputs.
 */
@Composable
private fun AmountColumnGroup(
    grossAmount: String,
    taxAmount: String,
    netAmount: String,
    modifier: Modifier = Modifier
) {
    Column(modifier.sharedWhiteBoxModifier(), horizontalAlignment = Alignment.CenterHorizontally) {
        TextKeyWithValue(
            stringResource(R.string.bet_barcode_gross_amount),
            grossAmount,
            valueStyle = TextStyle(
                fontSize = fixedFontSize(18.sp),
                fontWeight = FontWeight.Bold,
                color = appColors().primaryText
            )
        )
        TextKeyWithValue(
            stringResource(R.string.bet_barcode_tax_amount),
            taxAmount,
            valueStyle = TextStyle(
                fontSize = fixedFontSize(18.sp),
                fontWeight = FontWeight.Bold,
                color = appColors().primaryText
            )
        )
        HorizontalDivider(color = OutlineColor)
        TextKeyWithValue(
            stringResource(R.string.bet_barcode_net_amount),
            netAmount,
            valueStyle = TextStyle(
                fontSize = fixedFontSize(22.sp),
                fontWeight = FontWeight.Bold,
                color = appColors().primaryText
            )
        )
    }
}

/**
 * Lays out the header, barcode card and scrollable section top to bottom; only the top corners are
 * rounded, so the sheet's bottom edge stays square.
 */
@Composable
private fun BetBarcodeDialogContent(
    barcode: String, grossAmount: String, taxAmount: String, netAmount: String,
    firstDrawName: String, firstDrawDate: String, lastDrawName: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
    ) {
    Column(
        modifier
            .fillMaxWidth()
            .background(
                color = DialogBackgroundColor,
                shape = RoundedCornerShape(topStart = dialogPadding, topEnd = dialogPadding)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.End) overrides the column's centre alignment for this child only,
        // pushing the close button to the trailing edge.
        IconButton(onClick = onDismiss, modifier = Modifier.padding(dialogPadding).align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = null)
        }

        Text(
            text = stringResource(R.string.bet_barcode_title),
            modifier = Modifier.padding(contentSpacing),
            color = appColors().primaryText,
            fontSize = fixedFontSize(18.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        Column(
            Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = MaterialTheme.shapes.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A widthRatio of 3.0 makes the barcode area three times as wide as it is tall, e.g.
            // 900 px wide gives a 300 px high bitmap.
            MeasuredQrCodeView(
                barcode = barcode,
                barcodeFormat = BarcodeFormat.PDF_417,
                modifier = Modifier.padding(dialogPadding),
                widthRatio = 3.0f
            )

            // Shows the full barcode string under the image; the details group below shows at most
            // 32 characters of it.
            Text(
                text = barcode,
                modifier = Modifier.padding(contentSpacing),
                color = appColors().primaryText,
                fontSize = fixedFontSize(18.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        BetBarcodeDialogScrollableArea(
            barcode = barcode, grossAmount = grossAmount, taxAmount = taxAmount, netAmount = netAmount,
            firstDrawName = firstDrawName, firstDrawDate = firstDrawDate, lastDrawName = lastDrawName)
    }
}

/**
 * Public entry point that takes the whole UI state and forwards its fields as separate strings,
 * with onClose wired to the close button.
 */
@Composable
fun BetBarcodeDialogScreen(
    state: BetBarcodeUiState,
    onClose: () -> Unit,
) {
    BetBarcodeDialogContent(
        barcode = state.barcode,
        grossAmount = state.grossAmount,
        taxAmount = state.taxAmount,
        netAmount = state.netAmount,
        firstDrawName = state.firstDrawDate,
        firstDrawDate = state.dateCreated,
        lastDrawName = state.lastDrawDate,
        onDismiss = onClose)
}

/**
 * Uses stable string keys for each item so Compose can keep item identity across recompositions.
 */
@Composable
private fun BetBarcodeDialogScrollableArea(
    barcode: String, grossAmount: String, taxAmount: String, netAmount: String,
    firstDrawName: String, firstDrawDate: String, lastDrawName: String,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier.fillMaxWidth(),
        contentPadding = PaddingValues(contentSpacing),
        verticalArrangement = Arrangement.spacedBy(contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item("subtitle") {
        }

        item("amounts") {
            AmountColumnGroup(grossAmount = grossAmount, taxAmount = taxAmount, netAmount = netAmount)
        }

        item("details") {
            DetailsColumnGroup(barcode, firstDrawName, firstDrawDate, lastDrawName)
        }

        item("instructions") {
        }
    }
}

/**
 * Shows a title followed by four key/value rows for code and draw information inside the shared
 * white box.
 */
@Composable
private fun DetailsColumnGroup(
    barcode: String, firstDrawName: String, firstDrawDate: String, lastDrawName: String,
    modifier: Modifier = Modifier
) {
    Column(modifier.sharedWhiteBoxModifier(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.bet_barcode_details_title),
            modifier = Modifier.padding(dialogPadding),
            color = appColors().primaryText,
            fontSize = fixedFontSize(18.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // e.g. a 40-character code shows its first 32 characters; a 20-character code is shown
        // whole.
        TextKeyWithValue(stringResource(R.string.bet_barcode_code), barcode.take(min(barcode.length, 32))) // Limit to 32 characters
        TextKeyWithValue(stringResource(R.string.bet_barcode_first_draw_name), firstDrawName)
        TextKeyWithValue(stringResource(R.string.bet_barcode_first_draw_date), firstDrawDate)
        TextKeyWithValue(stringResource(R.string.bet_barcode_last_draw_name), lastDrawName)
    }
}

/**
 * Generates a barcode bitmap sized to the width the layout actually gets, instead of a fixed pixel
 * size.
 */
@Composable
fun MeasuredQrCodeView(
    barcode: String,
    barcodeFormat: BarcodeFormat,
    modifier: Modifier = Modifier,
    widthRatio: Float = 1.0f,
) {
    // Held in remembered state so the generated bitmap survives recomposition; it stays null until
    // the first size callback finishes, and nothing is drawn while null.
    var qrCodeBitmap by remember { mutableStateOf<ImageBitmap?>(null) }
    // The scope is tied to this composable, so a launched generation job is cancelled if the view
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(widthRatio)
            .onSizeChanged {
                // The bitmap is rendered off the main thread at the measured width
                coroutineScope.launch {
                    // Each size change launches a new job, and whichever job assigns last sets the
                    // shown bitmap.
                    qrCodeBitmap = withContext(Dispatchers.IO) {
                        // Height is width divided by widthRatio, matching the box's aspectRatio so
                        // the bitmap fills it without distortion; if createBarcodeBitmap returns
                        // null, the state becomes null and the box shows nothing.
                        barcode.createBarcodeBitmap(
                            it.width,
                            (it.width / widthRatio).toInt(),
                            barcodeFormat = barcodeFormat
                        )?.asImageBitmap()
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        qrCodeBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Renders a key above its value, both centred; the defaults give a 14sp plain key and a 14sp bold
 * value, and callers override valueStyle for larger amounts.
 */
@Composable
private fun TextKeyWithValue(
    key: String,
    value: String,
    modifier: Modifier = Modifier,
    keyStyle: TextStyle = TextStyle(
        fontSize = fixedFontSize(14.sp),
        color = SecondaryTextColor
    ),
    valueStyle: TextStyle = TextStyle(
        fontSize = fixedFontSize(14.sp),
        fontWeight = FontWeight.Bold,
        color = appColors().primaryText
    ),
) {
    // Each pair gets contentSpacing padding on all sides, while textSpacing sets the smaller gap
    // between key and value.
    Column(
        modifier.padding(contentSpacing),
        verticalArrangement = Arrangement.spacedBy(textSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = key, textAlign = TextAlign.Center, style = keyStyle)
        Text(text = value, textAlign = TextAlign.Center, style = valueStyle)
    }
}

/**
 * Applies the caller's modifier first via then, so any caller padding sits outside the border;
 * border and background share the medium shape so their corners line up.
 */
@Composable
private fun Modifier.sharedWhiteBoxModifier(): Modifier =
        this.then(
            Modifier
                .fillMaxWidth()
                .border(borderWidth, OutlineColor, MaterialTheme.shapes.medium)
                .background(
                    color = Color.White,
                    shape = MaterialTheme.shapes.medium
                )
        )
