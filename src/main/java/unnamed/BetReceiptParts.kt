package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The bet receipt's match alerts button: its container, tint and icon, on (following) and off. */
data class NotificationStyles(
    val activeContainer: Color,
    val activeTint: Color,
    val activeIcon: Int,
    val inactiveContainer: Color,
    val inactiveTint: Color,
    val inactiveIcon: Int,
)

@Composable
fun notificationStyles(): NotificationStyles = NotificationStyles(
    activeContainer = SBTheme.colors.accent,
    activeTint = SBTheme.colors.textPrimary,
    activeIcon = R.drawable.match_alerts_on,
    inactiveContainer = SBTheme.colors.buttonBackground,
    inactiveTint = SBTheme.colors.textSecondary,
    inactiveIcon = R.drawable.match_alerts_off,
)

/** The campaigns a placed slip qualified for, a line each, on the campaigns' colour. */
@Composable
fun qualifiedCampaignsSection(campaigns: List<String>, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color, RoundedCornerShape(4.dp))
            .padding(8.dp)
    ) {
        campaigns.forEach { campaign ->
            Text(text = campaign, color = SBTheme.colors.textPrimary, style = SBTheme.typography.labelSmall)
        }
    }
}

/** The qualified campaigns' section colour, by flavour (getQualifiedCampaignsTheme). */
data class QualifiedCampaignsTheme(val colors: Color)

/** A boosted multiple's mark on the receipt: the acca boost's percentage and its boosted return. */
@Composable
fun BoostIcon(percentage: String, totalPotentialReturn: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.accaBoostLabel, percentage),
            color = SBTheme.colors.textSecondary,
            style = SBTheme.typography.labelSmall,
        )
        Text(
            text = MoneyFormatter.format(totalPotentialReturn.toAmount()),
            modifier = Modifier.padding(start = 4.dp),
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.labelSmall,
        )
    }
}

/** The receipt footer's possible return: the total return's label and [amount]. */
@Composable
fun PossibleReturn(textColor: Int, amount: String, theme: OverAskTheme) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.totalReturnLabel),
            color = colorResource(textColor),
            style = SBTheme.typography.labelSmall,
        )
        Text(text = amount, color = theme.textPrimaryColor, style = SBTheme.typography.bodyMedium)
    }
}
