package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The tax details of a placed slip: each rate's label and amount, and the rate as text. */
data class RetailMyBetsBetSlipItemsData(
    val betTaxRates: List<RetailTaxRate>? = null,
    val taxPercentageString: String = "",
)

/** One row of the tax details: its label and amount. */
data class RetailTaxRate(val text: String, val symbol: String)

/** The scrim behind the tax details dialog. */
val Gray4: Color = Color(0xFFBDBDBD)

/** A bet history row's stake summary: shown with campaigns or a free-bet stake. */
data class StakeSummary(
    val isVisible: Boolean,
    val stake: String,
    val totalStake: String,
    val tokenStake: String,
    val tokenStakeText: String,
)

/** A bet status's name. */
val BetStatus2.titleRes: Int
    get() = when (this) {
        BetStatus2.OPEN -> R.string.bet_status_open
        BetStatus2.WON -> R.string.bet_status_won
        BetStatus2.LOSS -> R.string.bet_status_lost
        BetStatus2.VOID -> R.string.bet_status_void
        BetStatus2.CANCEL -> R.string.bet_status_cancelled
        BetStatus2.CASHED_OUT -> R.string.bet_status_cashed_out
    }

object PreviewComposables {
    /** The previews' frame: the content on the sportsbook's background. */
    @Composable
    fun DefaultPreviewContainer(content: @Composable () -> Unit) {
        Box(Modifier.background(SBTheme.colors.background)) { content() }
    }
}

/** The bet lock's campaign details: the most a locked bet pays. */
@Composable
fun BetLockCampaignDetails(betLockValue: Long) {
    Text(
        text = stringResource(R.string.bet_lock_campaign_details, betLockValue),
        modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
        color = SBTheme.colors.textPrimary,
        style = SBTheme.typography.caption
    )
}

/** A bet's qualified campaigns, one under the other. */
@Composable
fun expandedQualifiedCampaign(qualifiedCampaigns: List<String>, color: Color, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        qualifiedCampaigns.forEach { QualifiedCampaignItem(it, color) }
    }
}

/** A bet's status: won, lost or open, in its colours. */
@Composable
fun MyBetsStatusBadge(
    hasWon: Boolean,
    status: BetStatus2?,
    wonTextColor: Color,
    wonBackgroundColor: Color,
    lostTextColor: Color,
    lostBackgroundColor: Color,
    openTextColor: Color,
    openBackgroundColor: Color,
) {
    val (textColor, backgroundColor) = when {
        hasWon -> wonTextColor to wonBackgroundColor
        status != null -> lostTextColor to lostBackgroundColor
        else -> openTextColor to openBackgroundColor
    }
    Text(
        text = stringResource((status ?: BetStatus2.OPEN).titleRes),
        modifier = Modifier
            .padding(end = 8.dp)
            .background(backgroundColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = textColor,
        style = SBTheme.typography.caption
    )
}

/** The notice on a suspended bet. */
@Composable
fun MyBetsNoticeRow(backgroundColor: Color, dividerColor: Color) {
    Column {
        Text(
            text = stringResource(R.string.my_bets_suspended_notice),
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.caption
        )
        MyBetsDivider(color = dividerColor)
    }
}

/** A bar above the bet's amounts, in the error colour for a lost bet. */
@Composable
fun BetStatusBar(status: BetStatus2, backgroundColor: Color, dividerColor: Color) {
    val color = if (status == BetStatus2.LOSS) SBTheme.colors.error else dividerColor
    Box(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .height(2.dp)
            .background(color)
    )
}

/** The stake's label: a cashed-out bet's stake is the one it was cashed out from. */
@Composable
fun betAmountLabel(status: BetStatus2, stake: String): String =
    if (status == BetStatus2.CASHED_OUT) stringResource(R.string.my_bets_cashed_out_stake) else stringResource(R.string.stakeLabel)

/** Opens a bet's cash-out history. */
@Composable
fun CashoutHistoryButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Text(
        text = stringResource(R.string.my_bets_cashout_history),
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        color = SBTheme.colors.textPrimary,
        style = SBTheme.typography.body
    )
}

/** The list's last item: asks for the next page once it is in view and none is loading. */
@Composable
fun LoadMoreItemContent(listState: LazyListState, isLoadingMore: Boolean, onBottomReached: () -> Unit) {
    val atBottom by remember(listState) {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == listState.layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(atBottom, isLoadingMore) {
        if (atBottom && !isLoadingMore) onBottomReached()
    }
    if (isLoadingMore) {
        LoadingCircle(Modifier.fillMaxWidth().padding(8.dp), 20.dp)
    }
}

/** A history bet's stake and total stake, when shown. */
@Composable
fun StakeSummarySection(theme: MyBetsTheme, isVisible: Boolean, stake: String, totalStake: String, isCollected: Boolean) {
    if (!isVisible) return
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        StakeSummaryRow(stringResource(R.string.stakeLabel), stake.toAmount().formatAmount(), theme)
        StakeSummaryRow(stringResource(R.string.my_bets_total_stake), totalStake.toAmount().formatAmount(), theme)
        if (isCollected) {
            Text(stringResource(R.string.collected), color = theme.resultTextColorWon, style = SBTheme.typography.caption)
        }
    }
}

@Composable
private fun StakeSummaryRow(label: String, value: String, theme: MyBetsTheme) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = theme.stakeAndReturnsLabelColor, style = SBTheme.typography.caption)
        Text(value, color = theme.stakeAndReturnsContentColor, style = SBTheme.typography.caption)
    }
}

/** A history bet's returns, its barcode button and, for a winning bet, the claim. */
@Composable
fun BetHistoryActions(
    onBarcodeClick: () -> Unit,
    onClaimClick: () -> Unit,
    stakeInfo: BetHistoryAmountUiModel,
    canClaim: Boolean,
    isWinning: Boolean,
    isExpanded: Boolean,
    theme: MyBetsTheme,
    claimState: LoadingState,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.returnLabel), color = theme.stakeAndReturnsLabelColor, style = SBTheme.typography.caption)
            Text(
                stakeInfo.totalReturns.toAmount().formatAmount(),
                color = if (isWinning) theme.stakeAndReturnsPaidOutColor else theme.stakeAndReturnsContentColor,
                style = SBTheme.typography.body
            )
        }
        Text(
            stringResource(R.string.my_bets_barcode),
            Modifier
                .clickable(onClick = onBarcodeClick)
                .padding(8.dp),
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.body
        )
        if (isWinning) {
            if (claimState == LoadingState.Loading) {
                LoadingCircle(size = 20.dp)
            } else {
                SBButton(text = stringResource(R.string.my_bets_claim), enabled = canClaim, onClick = onClaimClick)
            }
        }
    }
}
