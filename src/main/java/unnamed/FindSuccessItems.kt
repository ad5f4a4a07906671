/*
 * Composables and colours for the find-success screen's items. The ticket summary always shows the
 * barcode, and shows the tax and date only while its callback returns true. The Lotto promos
 * message draws its icon and its text only when each is present. The loyalty offer passes taps
 * back to the caller: the join button calls its callback as given, and the underlined disclaimer
 * always passes the fixed terms path. Font sizes go through adjustedFontSize and spacing through
 * Dimensions, so these items scale with those shared helpers.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.findsuccess.model.LottoPromosMessageUiItem

/** The find-success screen's colours, under the names its items read them by. */
val BannedBackgroundColor = Color(0xFFB71C1C)
val AlmostBannedBackgroundColor = Color(0xFFE65100)
/**
 * A SolidColor brush lets the content area take a Brush while still painting one flat colour.
 */
val ContentBackgroundBrush: Brush = SolidColor(Color(0xFF1D4757))

object TicketColors {
    val background = Color(0xFFFFFFFF)
}

/**
 * These three functions are Composable although each returns a fixed colour. They can only be
 * called from composition, and no theme changes what they return.
 */
@Composable
fun ticketTextColor(): Color = Color(0xFF1D4757)

@Composable
fun ticketBorderColor(): Color = Color(0xFFCBCCCD)

@Composable
fun winningsAmountColor(): Color = Color(0xFF2E7D32)

/** The ticket's barcode, and, while [onClick] answers expanded, its tax and date. */
@Composable
fun TicketSummary(barcode: String, tax: String, date: String, onClick: () -> Boolean) {
    // The barcode row is always drawn at full width, ahead of the part that can be hidden.
    TicketAmountItem(Modifier.fillMaxWidth(), stringResource(R.string.barcodeLabel), barcode)
    // onClick is called during each composition of this summary, not on a tap. If it returns true,
    // the tax and date row is added; if false, only the barcode shows.
    if (onClick()) {
        Row(Modifier.fillMaxWidth()) {
            // Each of the two items has weight 0.5, so tax and date split the row's width equally.
            TicketAmountItem(Modifier.weight(0.5f), stringResource(R.string.taxLabel), tax)
            TicketAmountItem(Modifier.weight(0.5f), stringResource(R.string.dateLabel), date)
        }
    }
}

/** A Lotto promos ticket's message: its icon over its description. */
@Composable
fun LottoPromosItem(item: LottoPromosMessageUiItem) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.paddingHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is drawn at 64dp only when iconRes is not null. Its null content description
        // marks it as decorative, so accessibility services skip it.
        item.iconRes?.let { Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(64.dp)) }
        // description is a string resource id. If it is null, only the icon remains. If both are
        // null, the column is empty but keeps its horizontal padding.
        item.description?.let {
            Text(text = stringResource(it), textAlign = TextAlign.Center, fontSize = adjustedFontSize(16.sp), style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** The offer to a player outside the loyalty programme: its texts, the terms link and the join button. */
@Composable
fun NonLoyaltyItem(
    modifier: Modifier,
    heading: String,
    description: String,
    disclaimer: String,
    onShowLoyaltyTermsClicked: (String) -> Unit,
    onJoinLoyaltyClicked: () -> Unit
) {
    // The caller's modifier is applied as it is, so the width, padding and any background come
    // from the caller.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This Column paints no background of its own, so the white texts depend on what the
        // caller's modifier or the parent draws behind them.
        Text(text = heading, color = Color.White, fontSize = adjustedFontSize(18.sp), style = MaterialTheme.typography.titleMedium)
        Text(text = description, color = Color.White, textAlign = TextAlign.Center, fontSize = adjustedFontSize(14.sp))
        // The button takes 90% of the column's width and passes onJoinLoyaltyClicked through
        // unchanged.
        FilledButton(label = stringResource(R.string.nonLoyaltyJoin), onClicked = onJoinLoyaltyClicked, modifier = Modifier.fillMaxWidth(0.9f))
        // The disclaimer doubles as the terms link. A tap calls onShowLoyaltyTermsClicked with
        // LOYALTY_TERMS_PATH, never with the disclaimer text itself.
        Text(
            text = disclaimer,
            color = Color.White,
            textAlign = TextAlign.Center,
            textDecoration = TextDecoration.Underline,
            fontSize = adjustedFontSize(12.sp),
            modifier = Modifier.clickable { onShowLoyaltyTermsClicked(LOYALTY_TERMS_PATH) }
        )
    }
}

/** The loyalty terms' path on the loyalty site (FindSuccessViewModel.onPathSelected). */
private const val LOYALTY_TERMS_PATH = "/terms"
