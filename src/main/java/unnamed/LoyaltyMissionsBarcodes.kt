/*
 * Shows a dimmed full-screen overlay with a white rounded card, a close icon and a scrolling list
 * of mission barcodes. MissionsBarcodesDialog is the public entry and only forwards to
 * MissionsBarcodesContent, which lays out the card. The list composable builds its rows in
 * populateBarcodes, which reads barcodes.value while the lazy content is built, so an updated list
 * reaches the rows. Closing is left to the caller through onCloseClicked.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
private fun LoyaltyMissionsBarcodeItem(item: MissionsBarcodesUiItem) {
    // Each row spans two lines: date, resolved game name and amount, then barcode and settled
    // value.
    val text = "${item.date} - ${item.gameName.resolve()} - ${item.amount}\n${item.barcode} - ${item.settled}"
    // The font size is a dp value converted to sp with the current density, so the text keeps the
    // same physical size whatever the user's font scale.
    Text(
        text = text,
        color = Color.Black,
        fontSize = with(LocalDensity.current) { 14.dp.toSp() },
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun LoyaltyMissionsBarcodesList(barcodes: State<List<MissionsBarcodesUiItem>>) {
    // The bottom padding of 80.dp is larger than the other sides, leaving extra space below the
    // last barcode.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            start = Dimensions.contentPadding,
            top = Dimensions.contentPadding,
            end = Dimensions.contentPadding,
            bottom = 80.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        populateBarcodes(barcodes, this)
    }
}

private fun populateBarcodes(barcodes: State<List<MissionsBarcodesUiItem>>, lazyColumn: LazyListScope) {
    // No key is given, so rows are identified by their position in the list.
    lazyColumn.items(barcodes.value) { item ->
        LoyaltyMissionsBarcodeItem(item)
    }
}

@Composable
private fun MissionsBarcodesContent(
    barcodes: State<List<MissionsBarcodesUiItem>>,
    onCloseClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .noRippleClickable { /* block background clicks */ }
    ) {
        // Modifier order matters here: padding before background leaves a margin around the white
        // card, and padding after it insets the content inside the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.itemSpacing, vertical = Dimensions.contentPadding)
                .background(Color.White, RoundedCornerShape(Dimensions.cornerRadius))
                .padding(Dimensions.contentPadding)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(Dimensions.contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription the close icon gets no accessibility label, and
            // align(Alignment.End) pins it to the card's end edge.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable { onCloseClicked() }
                    .align(Alignment.End),
                tint = Color.Black,
            )
            LoyaltyMissionsBarcodesList(barcodes)
        }
    }
}

@Composable
fun MissionsBarcodesDialog(barcodes: State<List<MissionsBarcodesUiItem>>, onCloseClicked: () -> Unit) {
    MissionsBarcodesContent(barcodes, onCloseClicked)
}
