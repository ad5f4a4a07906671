/*
 * Renders one match-accumulator bet as a bet-slip row that can be deleted by swiping or tapping.
 * BetSlipMatchAccaRow stacks a delete background and the row content in a ConstraintLayout. It
 * wraps the content in SwipeToDismissItem, whose dismissal calls onSelectBet, the same callback
 * used by the background tap and the inline delete icon. MatchAccaRowContent draws the title, odds
 * or lock icon, optional outcome list and free-bet toggle. It then fills a right-hand column
 * chosen by bankerType: a banker button, a stake field with potential winnings, or a spacer.
 * Neither composable here remembers state; every value and callback comes in through parameters.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * Shared 24dp square used as the base for the banker button; each use chains its own background
 * and alpha onto it.
 */
private val rowPadding = Modifier.size(24.dp)

/**
 * Almost every parameter is forwarded unchanged to MatchAccaRowContent. The exception is
 * onSelectBet, which is passed on as onSelectBetAction and also serves as the swipe-dismiss and
 * background-tap action.
 */
@Composable
fun BetSlipMatchAccaRow(
    resultLocked: Boolean = true,
    showOutcomes: Boolean = false,
    matchAccaBetUiItem: SingleMatchAccaBetUiItem,
    onFocusChanged: (Boolean) -> Unit,
    onSelectBet: () -> Unit = {},
    bankerType: BankerType = BankerType.STAKE,
    onBankerClick: () -> Unit = {},
    isHighlighted: Boolean = false,
    betSlipFreeBetUiModel: SingleFreeBetUiModel,
    stakeValueText: String?,
    stakeAmount: String? = null,
    labelResId: Int,
    stakeText: String?,
    setSelectedBetModel: () -> Unit,
    stakeEnabled: Boolean = false,
    theme: OverAskTheme,
    stakeValue: Double,
    onSelection: (Boolean) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The first ref is the delete background and the second is the swipeable content box; the
        // background's vertical bounds are tied to the second.
        val (bankerRowRef, bankerInfoRef) = createRefs()

        // Background revealed behind the row while it is swiped away
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SBTheme.colors.background)
                .clickable { onSelectBet() }
                .constrainAs(bankerRowRef) {
                    // Pinned to the parent's end so the delete icon sits at the right edge, where
                    // a leftward swipe uncovers it.
                    end.linkTo(parent.end)
                    top.linkTo(bankerInfoRef.top)
                    bottom.linkTo(bankerInfoRef.bottom)
                    // Its top and bottom follow the content box and fillToConstraints stretches it
                    // between them. The background therefore always matches the content row's
                    // height, whether or not outcomes are expanded.
                    height = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.CenterEnd,
        ) {
            SwipeDeleteIcon(theme = theme)
        }

        // Both offsets are converted from dp to pixels with the current density. For example, a
        // swipeActionWidth of 80dp at density 2.5 gives revealOffsetPx 200, while maxOffsetPx
        // comes from the full screen width.
        val (revealOffsetPx, maxOffsetPx) = with(LocalDensity.current) {
            theme.swipeActionWidth.roundToPx() to screenWidthDp().roundToPx()
        }

        Box(
            modifier = Modifier
                .constrainAs(bankerInfoRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
        ) {
            // Dismissal runs the same onSelectBet action as the delete icon, so swiping and
            // tapping remove the bet the same way.
            SwipeToDismissItem(
                onDismiss = { onSelectBet() },
                revealOffsetPx = revealOffsetPx,
                maxOffsetPx = maxOffsetPx,
                dismissThreshold = 0.5f,
                direction = SwipeDirection.LEFT,
            ) {
                MatchAccaRowContent(
                    matchAccaBet = matchAccaBetUiItem,
                    onFocusChanged = onFocusChanged,
                    resultLocked = resultLocked,
                    showOutcomes = showOutcomes,
                    bankerType = bankerType,
                    onBankerClick = onBankerClick,
                    isHighlighted = isHighlighted,
                    betSlipFreeBetUiModel = betSlipFreeBetUiModel,
                    stakeValueText = stakeValueText,
                    stakeAmount = stakeAmount,
                    labelResId = labelResId,
                    stakeText = stakeText,
                    setSelectedBetModel = setSelectedBetModel,
                    onSelectBetAction = onSelectBet,
                    stakeEnabled = stakeEnabled,
                    theme = theme,
                    stakeValue = stakeValue,
                    onSelection = onSelection,
                )
            }
        }
    }
}

@Composable
private fun MatchAccaRowContent(
    matchAccaBet: SingleMatchAccaBetUiItem,
    onFocusChanged: (Boolean) -> Unit,
    resultLocked: Boolean,
    showOutcomes: Boolean,
    bankerType: BankerType,
    onBankerClick: () -> Unit,
    isHighlighted: Boolean,
    betSlipFreeBetUiModel: SingleFreeBetUiModel,
    stakeValueText: String?,
    stakeAmount: String? = null,
    labelResId: Int,
    stakeText: String?,
    setSelectedBetModel: () -> Unit,
    onSelectBetAction: () -> Unit,
    stakeEnabled: Boolean = false,
    theme: OverAskTheme,
    stakeValue: Double,
    onSelection: (Boolean) -> Unit,
) {
    // Suspended bets are drawn faded
    val suspendedAlpha = Modifier.alpha(if (matchAccaBet.isSuspended()) 0.4f else 1f)

    // The minimum height comes from the theme so short rows keep a uniform height.
    Column(
        modifier = Modifier
            .heightIn(min = theme.rowMinHeight),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.background)
                .modifyIf(isHighlighted && matchAccaBet.canHighlight) {
                    highlightBorder(theme.highlightColor)
                }
                .padding(8.dp),
        ) {
            Column(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The inline delete icon appears only while the result is unlocked. The
                    // title's horizontal padding drops from 8dp to 4dp in that case because the
                    // icon already takes up room.
                    if (!resultLocked) {
                        BetslipDeleteIcon(
                            theme = theme,
                            onClick = onSelectBetAction,
                        )
                    }
                    // The title is the plural string filled with the outcome count, so a bet with
                    // 3 outcomes passes 3 as the format argument.
                    BetSlipRowTitle(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = if (resultLocked) 8.dp else 4.dp)
                            .then(suspendedAlpha),
                        text = stringResource(R.string.match_acca_selections, matchAccaBet.outcomes.size),
                    )
                    // A suspended bet shows a lock icon at the same 0.4 alpha instead of its odds.
                    if (matchAccaBet.isSuspended()) {
                        SuspendedLockIcon(modifier = Modifier.alpha(0.4f))
                    } else {
                        BetSlipOddsBox(
                            odds = matchAccaBet.odds.formatOdds(),
                            modifier = Modifier.background(theme.background, CircleShape),
                        )
                    }
                }

                // The isNotEmpty check is required because first() on an empty list throws
                // NoSuchElementException.
                if (showOutcomes && matchAccaBet.outcomes.isNotEmpty()) {
                    // Only the first outcome's market name is shown, as a single heading above the
                    // outcome list. The 26dp indent lines it up under the title after the delete
                    // icon.
                    Text(
                        text = matchAccaBet.outcomes.first().marketName,
                        modifier = Modifier
                            .padding(start = 26.dp, top = 4.dp)
                            .then(suspendedAlpha),
                        color = theme.textColor,
                        style = SBTheme.typography.subtitle,
                    )
                    // Each outcome gets its own bullet line in the form "name - eventName".
                    matchAccaBet.outcomes.forEach { outcome ->
                        Text(
                            text = "\u2022 ${outcome.name} - ${outcome.eventName}",
                            modifier = Modifier
                                .padding(start = 26.dp)
                                .then(suspendedAlpha),
                            color = theme.textColor,
                            style = SBTheme.typography.caption,
                        )
                    }
                }

                // The free-bet toggle shows only when the banker value is non-empty and the
                // free-bet model reports availability. A tap hands this bet to the model's action,
                // and selection state is read back from the model.
                if (matchAccaBet.banker.value.isNotEmpty() && betSlipFreeBetUiModel.isAvailable) {
                    FreeBetToggle(
                        title = betSlipFreeBetUiModel.title,
                        description = betSlipFreeBetUiModel.description,
                        theme = theme,
                        modifier = Modifier
                            .padding(start = if (resultLocked) 8.dp else 26.dp)
                            .then(suspendedAlpha),
                        isSelected = betSlipFreeBetUiModel.isSelected,
                        onClick = { betSlipFreeBetUiModel.action(matchAccaBet) },
                    )
                }
            }

            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // The right-hand column holds exactly one of three layouts, chosen only by
                // bankerType.
                when (bankerType) {
                    BankerType.BANKER -> {
                        // The primary colour marks a bet that is currently a banker; others use
                        // the theme's banker background. A suspended bet keeps its button but
                        // disables it.
                        val bankerColor = if (matchAccaBet.isBanker()) SBTheme.colors.primary else theme.bankerBackground
                        BankerButton(
                            enabled = !matchAccaBet.isSuspended(),
                            onClick = onBankerClick,
                            modifier = rowPadding
                                .background(bankerColor, CircleShape)
                                .then(suspendedAlpha),
                        )
                    }

                    BankerType.STAKE -> {
                        // The brand check only affects the stake field's error state, through the
                        // limit test below.
                        val isOpapStore = SBTheme.brand == Brand.OpapStore
                        // Because && binds tighter than ||, the field shows an error whenever the
                        // stake is invalid. On the OpapStore brand it also shows one when the
                        // stake is over the limit. On other brands a valid stake above the limit
                        // shows no error.
                        StakeField(
                            value = matchAccaBet.stakeTextFieldValue.value,
                            onValueChange = { textFieldValue ->
                                if (textFieldValue.isNotEmptyTextValue()) {
                                    // Only a non-empty value reports onSelection(true); clearing
                                    // the field triggers no callback here.
                                    onSelection(true)
                                }
                            },
                            theme = theme,
                            isSuspended = matchAccaBet.isSuspended(),
                            onClick = setSelectedBetModel,
                            onFocus = { onFocusChanged(it) },
                            isError = !matchAccaBet.hasValidStake(stakeValue) ||
                                !matchAccaBet.isWithinLimit(stakeValue) && isOpapStore,
                            stakeEnabled = stakeEnabled,
                        )
                        val potentialWinnings = matchAccaBet.potentialWinnings()
                        // Winnings show when the stake is valid and either stakeText is a valid
                        // amount or the computed winnings are non-zero. If stakeText is empty or
                        // does not parse as a Double, the computed value is used. For example,
                        // stakeText "" with winnings 12.5 displays 12.5 formatted.
                        if ((!stakeText.isNullOrEmpty() && stakeText.isValidAmount() || potentialWinnings != 0.0) &&
                            matchAccaBet.hasValidStake(stakeValue)
                        ) {
                            // Prefer the typed stake text, fall back to the computed winnings
                            PotentialWinningsText(
                                amount = stakeText?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()?.formatAmount()
                                    ?: potentialWinnings.formatAmount(),
                                labelColor = theme.textColor,
                                valueColor = SBTheme.colors.secondaryText,
                                modifier = suspendedAlpha,
                            )
                        }
                    }

                    BankerType.NONE -> {
                        // The 24dp spacer matches the banker button's size so the row keeps its
                        // right-hand width.
                        Spacer(modifier = Modifier.size(24.dp))
                    }
                }
            }
        }

        // Stake details appear only on locked rows with a stake text that is non-null, non-empty
        // and not exactly the string "0.00". Any other zero formatting would still show.
        if (resultLocked && !stakeValueText.isNullOrEmpty() && stakeValueText != "0.00") {
            Row(
                modifier = Modifier
                    .background(theme.background)
                    .fillMaxWidth(),
            ) {
                // Both the formatted stake text and the optional raw stakeAmount are passed, with
                // the label taken from labelResId.
                StakeInfoRow(
                    labelResId = labelResId,
                    value = stakeValueText,
                    theme = theme,
                    modifier = suspendedAlpha,
                    stakeAmount = stakeAmount,
                )
            }
        }
    }
}
