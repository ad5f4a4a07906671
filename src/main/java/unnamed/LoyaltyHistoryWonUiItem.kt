/*
 * Renders one won loyalty-history entry as a colored row with three parts: a bold label, the
 * amount, and a column showing the optional type and the expiration date. The data class holds
 * strings that are already formatted. Its Content draws them through the ComposeContent interface.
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

data class LoyaltyHistoryWonUiItem(
    val amount: String,
    val expirationDate: String,
    val type: LoyaltyGameType?,
    val color: Color,
) : ComposeContent {
    @Composable
    override fun Content() {
        // Background is applied before padding, so the row color also fills the padded area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color)
                .padding(Dimensions.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights 0.3, 0.15 and 0.35 add up to 0.8. Since Row weights are relative, the
            // three parts get 3/8, 3/16 and 7/16 of the width left after spacing. A gradient built
            // from two identical colors draws as a solid fill.
            Text(
                stringResource(R.string.loyalty_history_won),
                modifier = Modifier
                    .weight(0.3f)
                    .drawBrushBackground(Brush.horizontalGradient(listOf(WonGradientColor, WonGradientColor))),
                fontSize = nonScaledSp(18.sp),
                fontWeight = FontWeight.Bold,
            )
            // maxLines = 1 keeps a long amount on a single line, and the amount is right-aligned
            // within its share of the row.
            Text(
                amount,
                modifier = Modifier.weight(0.15f),
                color = WonAmountColor,
                fontSize = nonScaledSp(18.sp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                maxLines = 1,
            )
            Column(
                modifier = Modifier.weight(0.35f),
                verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            ) {
                // The type line appears only when both type and its textRes are non-null. The
                // expiration date always appears.
                type?.textRes?.let { res ->
                    LoyaltyHistoryDetails(
                        R.string.loyalty_history_type,
                        stringResource(res),
                    )
                }
                LoyaltyHistoryDetails(R.string.loyalty_history_expiration_date, expirationDate)
            }
        }
    }
}
