package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing, corners and colours of the my-rewards cards and their details sheet. */
val DefaultPadding = 8.dp
val SheetCornerRadius = 16.dp
val CardContentColor = Color(0xFF1D4757)
val DetailsSheetBackground = Color(0xFFEFF5F6)

/** A reward card's text as its labels give it. */
@Composable
fun LabelResolver.asString(): String = resolve()

/** The details sheet's top row: its close button. */
@Composable
fun headerItem(onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(DefaultPadding), horizontalArrangement = Arrangement.End) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickable { onClick() },
            tint = CardContentColor,
        )
    }
}

/** The card the details sit on. */
@Composable
fun backgroundItem(modifier: Modifier) {
    Box(modifier = modifier.background(Color.White, RoundedCornerShape(DefaultPadding)))
}

/** The reward's amount and game, centred. */
@Composable
fun titleItem(winAmount: LabelResolver, prizeName: LabelResolver, modifier: Modifier = Modifier) {
    Text(
        text = winAmount.resolve() + prizeName.resolve(),
        modifier = modifier,
        color = CardContentColor,
        fontSize = nonScaledSp(18.sp),
        textAlign = TextAlign.Center,
    )
}

/** The voucher's code as a QR image ([voucherCodeDrawable]) with the code to read under it. */
@Composable
fun qrCodeItem(voucherCodeDrawable: String?, voucherCode: String?, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        val bitmap = remember(voucherCodeDrawable) { voucherCodeDrawable?.createQrCodeBitmapWithDefaults(300, 300) }
        bitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(120.dp)) }
        voucherCode?.let { Text(text = it, color = CardContentColor, fontSize = nonScaledSp(14.sp)) }
    }
}

/** When the reward was won, its status and where it came from. */
@Composable
fun prizeItem(dateTime: LabelResolver?, status: TicketStatus?, category: LoyaltyGameType?, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = DefaultPadding)) {
        dateTime?.let { Text(text = it.resolve(), color = CardContentColor, fontSize = nonScaledSp(14.sp)) }
        LoyaltyPrizeStatusItem(status = status, gameType = category)
    }
}

/** The link to the reward's terms. */
@Composable
fun termsItem(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.prize_terms),
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(DefaultPadding),
        color = CardContentColor,
        textAlign = TextAlign.Center,
        textDecoration = TextDecoration.Underline,
        style = MaterialTheme.typography.labelLarge,
    )
}
