/*
 * Builds the Compose pieces of a bet receipt: a header, the stake and return rows, and a footer
 * dismiss button. StakesAndReturn decides which rows to show by comparing preformatted money
 * strings against MoneyFormatter's rendering of zero. It then hands each row to StakeAndReturnRow,
 * which draws nothing when given an empty amount. The header's match alerts button keeps its own
 * remembered on/off state: it flips first, then flips back if the callback refuses the change.
 * Colors and typography come from SBTheme, and every test tag is read from string resources.
 */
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
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.ImmutableMap

/**
 * Full-width dismiss bar where the whole rounded column is the click target. Because clip comes
 * before background and clickable, both the fill and the press feedback stay inside the 4.dp
 * corners.
 */
@Composable
fun FooterButton(onDismissDialog: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .testTag(stringResource(R.string.footerButtonTag))
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(SBTheme.colors.background)
            .clickable(onClick = onDismissDialog),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.footerButtonText),
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.labelBold,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * Draws the receipt header: a tick icon with the title and bet id, then an action row, then an
 * optional campaigns list. Callbacks are only invoked from clicks, and onMatchAlertsClicked must
 * return whether the alert change was accepted.
 */
@Composable
fun ReceiptHeader(
    betId: String,
    showMatchAlerts: Boolean,
    eventIds: ImmutableMap<String, String>,
    showQualifiedCampaigns: Boolean,
    qualifiedCampaigns: List<String>,
    onReuseSelections: () -> Unit,
    onMatchAlertsClicked: (ImmutableMap<String, String>, Boolean) -> Boolean,
    goToTipsters: () -> Unit,
    showGoToTipsters: Boolean,
    ) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(IconResources.betReceiptTick),
                contentDescription = "BetReceiptTickIcon",
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier.padding(start = 11.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.receiptTitle),
                    color = SBTheme.colors.textSecondary,
                    style = SBTheme.typography.titleSmall,
                    modifier = Modifier.testTag(stringResource(R.string.receiptTitleTag)),
                )

                // The bet id is passed as the format argument of the betIdFormat string resource.
                Text(
                    text = stringResource(R.string.betIdFormat, betId),
                    color = SBTheme.colors.textSecondary,
                    style = SBTheme.typography.bodySmall,
                    modifier = Modifier.testTag(stringResource(R.string.betIdTag)),
                )
            }
        }

        // SpaceBetween spreads the one to three optional children across the width. When only the
        // reuse link is shown, it sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tipsters button is emitted only when showGoToTipsters is true, so the reuse link
            // becomes the first child when it is hidden.
            if (showGoToTipsters) {
                Box(
                    modifier = Modifier
                        .background(SBTheme.colors.buttonBackground, RoundedCornerShape(4.dp))
                        .clickable { goToTipsters() }
                        .padding(all = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.goToTipstersText),
                        color = SBTheme.colors.textPrimary,
                        style = SBTheme.typography.labelBold
                    )
                }
            }

            // Reuse Selections
            Text(
                modifier = Modifier
                    .clickable {
                       // The whole underlined text is the tap area for reusing the selections.
                       onReuseSelections()
                    }
                    .testTag(stringResource(R.string.reuseSelectionsTag)),
                fontWeight = FontWeight.Bold,
                style = SBTheme.typography.headlineSmall,
                text = stringResource(R.string.reuseSelectionsText),
                textDecoration = TextDecoration.Underline,
                color = SBTheme.colors.textSecondary
            )

            // Match Alerts Button
            if (eventIds.isNotEmpty() && showMatchAlerts) {
                // Starts false on first composition and is not seeded from any existing
                // subscription. It is forgotten when this block leaves composition, for example
                // when eventIds becomes empty or showMatchAlerts turns false. It is remembered
                // without keys, so a new eventIds map keeps the old value.
                var toggle by remember { mutableStateOf(false) }
                // One style object supplies both the active and inactive container, tint and icon.
                // The toggle picks between them below.
                val notificationStyles = notificationStyles()
                val activeContainer = notificationStyles.activeContainer
                val activeTint = notificationStyles.activeTint
                val activeIcon = notificationStyles.activeIcon
                val inactiveContainer = notificationStyles.inactiveContainer
                val inactiveTint = notificationStyles.inactiveTint
                val inactiveIcon = notificationStyles.inactiveIcon
                val containerColor = if (toggle) activeContainer else inactiveContainer
                val iconTint = if (toggle) activeTint else inactiveTint
                val icon = if (toggle) activeIcon else inactiveIcon
                // The whole 40.dp card is clickable, and its background follows the toggle state
                // chosen above.
                Card(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            // Revert the toggle when the subscription change is rejected
                            toggle = !toggle
                            // Example: toggle is false, and a tap sets it to true and calls
                            // onMatchAlertsClicked(eventIds, true). If that returns false, toggle
                            // goes back to false, so the icon never shows an unconfirmed state.
                            if (!onMatchAlertsClicked(eventIds, toggle))  toggle = !toggle
                        },
                    shape = RoundedCornerShape(4.dp),
                    backgroundColor = containerColor
                )
                {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = "BetReceiptNotificationButton",
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(iconTint)
                        )
                    }
                }
            }
        }

        // The campaigns section needs both the flag and a non-empty list, so an empty list draws
        // nothing even when the flag is on.
        if (showQualifiedCampaigns && qualifiedCampaigns.isNotEmpty()) {
            qualifiedCampaignsSection(qualifiedCampaigns, getQualifiedCampaignsTheme().colors, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

/**
 * Label on the left and amount on the right. An empty amount emits no row at all, which lets
 * callers hide a line by passing an empty string.
 */
@Composable
fun StakeAndReturnRow(name: String, amount:String, nameTestTag: String, amountTestTag: String) {
    if(amount.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = name,
                modifier = Modifier.testTag(nameTestTag),
                color = SBTheme.colors.textSecondary,
                style = SBTheme.typography.labelSmall
            )

            Text(
                text = amount,
                modifier = Modifier.testTag(amountTestTag),
                color = SBTheme.colors.textSecondary,
                style = SBTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * All amounts arrive as already formatted strings. Zero checks are plain string comparisons
 * against MoneyFormatter.format of 0.00, so a value formatted any other way never counts as zero.
 */
@Composable
fun StakesAndReturn(
    stakeLabel: String,
    freeBetLabel: String,
    cashLabel: String,
    totalStake: String,
    totalPayout: String,
    accaBoostItem: AccaBoostItem,
    totalTokenStake: String,
    totalNetStake: String,
    totalWinnings: String,
    isNetWinningsVisible: Boolean,
    totalNetWinnings: String
) {

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (accaBoostItem.isApplied) {
            // The boost percentage fills the label format. The amount is the euro sign followed by
            // totalPotentialReturn converted with toAmount and formatAmount.
            StakeAndReturnRow(
                stringResource(R.string.accaBoostLabel, accaBoostItem.percentage),
                "\u20ac" + accaBoostItem.totalPotentialReturn.toAmount().formatAmount(),
                stringResource(R.string.accaBoostNameTag),
                stringResource(R.string.accaBoostAmountTag)
            )
        }
        // Show free bet stake only if token stake is not "0.00"
        if (totalTokenStake != MoneyFormatter.format("0.00".toAmount())) {
            // Free bet row, shown only when the token stake is not the formatted zero.
            StakeAndReturnRow(
                freeBetLabel,
                totalTokenStake,
                stringResource(R.string.freeBetNameTag),
                stringResource(R.string.freeBetAmountTag)
            )

            // Show net stake only if it is not "0.00"
            if (totalNetStake != MoneyFormatter.format("0.00".toAmount())) {
                // This check sits inside the token-stake branch. A non-zero net stake is therefore
                // hidden whenever the token stake is zero.
                StakeAndReturnRow(
                    cashLabel,
                    totalNetStake,
                    stringResource(R.string.cashNameTag),
                    stringResource(R.string.cashAmountTag)
                )
            }
        }

        // Show total stake
        if (totalStake != MoneyFormatter.format("0.00".toAmount()) && totalStake != totalTokenStake) {
            // Also skipped when the total equals the token stake, so a stake paid entirely by free
            // bet is shown once. Example: token 5.00 and total 5.00 show only the free bet row.
            StakeAndReturnRow(
                stakeLabel,
                totalStake,
                stringResource(R.string.stakeNameTag),
                stringResource(R.string.stakeAmountTag)
            )
        }

        // Show total winnings, falling back to the total payout
        StakeAndReturnRow(
            stringResource(R.string.totalReturnLabel),
            totalWinnings.takeIf { it.isNotEmpty() }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: totalPayout,
            stringResource(R.string.returnNameTag),
            stringResource(R.string.returnAmountTag)
        )
        if (isNetWinningsVisible && totalNetWinnings.isNotEmpty())
            StakeAndReturnRow(
                stringResource(R.string.netWinningsLabel),
                totalNetWinnings.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: totalPayout,
                stringResource(R.string.returnNameTag),
                stringResource(R.string.returnAmountTag)
            )
    }
}
