/*
 * Draws one loyalty voucher creation entry as a full-width row on the given color: a
 * gradient-styled label, the amount with a leading minus sign, and the redeemed date with its
 * label. The three children have weights 0.3, 0.15 and 0.35, a total of 0.8. After spacing, they
 * share the width as 37.5%, 18.75% and 43.75%.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * @param amount The amount of the voucher.
 * @param redeemedDate The redeemed date of the voucher.
 * @param color The background color of the voucher.
 */
data class LoyaltyVoucherCreationItem(
    val amount: String,
    val redeemedDate: String,
    val color: Color,
) : ComposeContent {

    @Composable
    override fun Content() {
        // Four palette colors spread evenly from left to right; the brush goes to
        // drawBrushBackground on the label below.
        val gradientBrush = Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.gradientColorFirst(),
                ColorPalette.gradientColorSecond(),
                ColorPalette.gradientColorThird(),
                ColorPalette.gradientColorFourth()
            )
        )
        // Background comes before padding in the chain, so the padded area is also filled with
        // color.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = color)
                .padding(Dimensions.size32),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        ) {
            Text(
                text = stringResource(ResourceIds.voucherCreationLabel),
                fontSize = resolveFontSize(18.sp),
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .weight(0.3f)
                    .drawBrushBackground(gradientBrush)
            )
            // The minus is added here, so an amount of "5" shows as "-5" and one of "-5" as "--5".
            // maxLines = 1 keeps a long amount from wrapping and making the row taller.
            Text(
                text = "-$amount",
                fontSize = resolveFontSize(18.sp),
                color = ColorPalette.amountTextColor(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = Modifier.weight(0.15f)
            )
            // Arranged spacing only matters once the column holds more than the single details
            // entry.
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(0.35f)
            ) {
                LoyaltyHistoryDetails(
                    labelRes = ResourceIds.redeemedDateLabel,
                    text = redeemedDate
                )
            }
        }
    }

    /**
     * The text uses the name LoyaltyHistoryVoucherCreationUiItem rather than the class name, so
     * logs show that name.
     */
    override fun toString(): String =
        "LoyaltyHistoryVoucherCreationUiItem(amount=$amount, redeemedDate=$redeemedDate, color=$color)"
}
