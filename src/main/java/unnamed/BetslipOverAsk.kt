/*
 * Renders the over-ask part of a bet slip: it switches on the offer status of a BetSlipResult and
 * shows a pending notice, a counter-offer view, or a closing message with an OK button. The
 * counter-offer view runs a one-second countdown seeded from the result's expiry period. It lists
 * the bets either as a collapsed stake and returns summary or as expandable rows. It ends in
 * accept and turn-down buttons, each of which stops the countdown before reporting the bet id.
 * Money figures prefer the taxation model's slip totals and fall back to values from the result or
 * the selection when a total is empty, "0.00" or not numeric.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.coroutines.delay

@Composable
fun BetslipOverAsk(
    overAskUiModel: BetSlipResult,
    taxationModel : TaxationModel,
    placeBetLoadingState: LoadState3,
    betCount : Int,
    theme : OverAskTheme,
    onOfferAccepted: (String) -> Unit,
    onTurnDownClicked: (String) -> Unit,
    onOfferTimedOut: (String) -> Unit,
    overaskOkButtonClicked: () -> Unit,
    onSelection: (Boolean) -> Unit,
    totalBonus: String?
) {
    // Every state is drawn inside this Column, so OverAskMainView gets the ColumnScope it needs
    // for its weighted scroll area.
    Column(Modifier.background(theme.background).padding(vertical = 8.dp)) {
        // Each status gets its own body; a status not listed here reaches the else branch, and the
        // column then holds only its padding.
        when (overAskUiModel.overAskState) {
            OfferStatus.PENDING -> {
                OverAskLoadingState()
            }

            // The three processed states share one view, which reads the status again to pick its
            // own subtitle and title, so they differ only in text.
            OfferStatus.PROCESSED_LOWER_ODDS,
            OfferStatus.PROCESSED_LOWER_STAKE,
            OfferStatus.PROCESSED_MAX_STAKE -> {
                OverAskMainView(
                    result = overAskUiModel,
                    theme = theme,
                    taxationModel = taxationModel,
                    placeBetLoadingState = placeBetLoadingState,
                    totalBonus = totalBonus,
                    betCount = betCount,
                    onOfferAccepted = onOfferAccepted,
                    onTurnDownClicked = onTurnDownClicked,
                    onOfferTimedOut = onOfferTimedOut,
                    onSelection = onSelection
                )
            }

            // The three closing states share one layout and differ only in their string resources;
            // OK calls overaskOkButtonClicked without a bet id.
            OfferStatus.OFFER_TURNED_DOWN -> {
                OverAskRejectedStateView(
                    title = stringResource(R.string.overask_turned_down_title),
                    subtitle = stringResource(R.string.overask_turned_down_message),
                    onClick = overaskOkButtonClicked
                )
            }

            OfferStatus.OFFER_TIMED_OUT -> {
                OverAskRejectedStateView(
                    title = stringResource(R.string.overask_timed_out_title),
                    subtitle = stringResource(R.string.overask_timed_out_message),
                    onClick = overaskOkButtonClicked
                )
            }

            OfferStatus.CANCELLED -> {
                OverAskRejectedStateView(
                    title = stringResource(R.string.overask_cancelled_title),
                    subtitle = stringResource(R.string.overask_cancelled_message),
                    onClick = overaskOkButtonClicked
                )
            }

            else -> Unit
        }
    }

}

/**
 * Picks the bet layout by selection count: more than one selection gives the collapsible list with
 * a slip-level stake, and otherwise the single-bet view is shown. With one or zero selections,
 * first() is called, so an empty list throws NoSuchElementException.
 */
@Composable
private fun OverAskBetsSection(
    result: BetSlipResult,
    taxationModel : TaxationModel,
    theme: OverAskTheme,
    onSelection: (Boolean) -> Unit
){
    Column {
        if (result.selections.size > 1) {
            // slipTaxAmount is used only when it is non-empty, not "0.00" and parses as a Double,
            // so "12.50" is formatted from 12.5, while "", "0.00" or a non-numeric text fall back
            // to result.returns.
            val stake = taxationModel.total.slipTaxAmount.takeIf { it.isNotEmpty() && it != "0.00" }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: result.returns
            // potentialPayout is passed as the title, and OverAskManyBets uses it as the returns
            // fallback in its collapsed summary.
            OverAskManyBets(bets = result.selections, title = result.potentialPayout, stake = stake , taxationModel = taxationModel, theme = theme, onSelection = onSelection)
        }
        else {
            OverAskOneBet(bet = result.selections.first(), taxationModel = taxationModel, theme = theme, onSelection = onSelection)
        }
    }

}

/**
 * Shows the status icon and title, then the subtitle and the time left. durationInSeconds comes
 * from the countdown state in OverAskMainView, so each tick recomposes this header.
 */
@Composable
private fun OverAskHeader(durationInSeconds : Int, text: String){
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically){
            Icon(painter = painterResource(R.drawable.ic_overask_status),contentDescription = null, modifier = Modifier.size(22.dp), tint = UiTheme.colors.iconTint)
            Text(stringResource(R.string.overask_header_title), modifier = Modifier.padding(start = 8.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.subtitle)
        }

        // A 30dp start inset equals the 22dp icon plus the title's 8dp start padding, which puts
        // these lines under the title text.
        Column(Modifier.padding(start = 30.dp, top = 2.dp)) {
            Text(text, color = UiTheme.colors.textPrimary, style = UiTheme.typography.caption)
            Text(stringResource(R.string.overask_time_remaining, durationInSeconds.formatDuration()), color = UiTheme.colors.textPrimary, style = UiTheme.typography.captionSmall)
        }
    }
}


/**
 * Uses the same icon, title and inset layout as the header, but has no countdown and no buttons,
 * because the offer is still being processed.
 */
@Composable
private fun OverAskLoadingState(){
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically){
            Icon(painter = painterResource(R.drawable.ic_overask_status),contentDescription = null, modifier = Modifier.size(22.dp), tint = UiTheme.colors.iconTint)
            Text(stringResource(R.string.overask_pending_title), modifier = Modifier.padding(start = 8.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.subtitle)
        }
        Text(stringResource(R.string.overask_pending_subtitle), modifier = Modifier.padding(start = 30.dp, top = 2.dp, bottom = 2.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.caption)
        Text(stringResource(R.string.overask_pending_message), modifier = Modifier.padding(start = 30.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.body)
    }

}

/**
 * Needs ColumnScope for weight. Draws in this order: header, divider, scrollable bets, optional
 * bonus row, divider, accept button and turn-down button. It owns the countdown state and stops it
 * on either button press or on reaching zero.
 */
@Composable
private fun  ColumnScope.OverAskMainView(
    theme: OverAskTheme,
    result: BetSlipResult,
    taxationModel: TaxationModel,
    placeBetLoadingState: LoadState3,
    totalBonus : String? = null,
    betCount: Int,
    onOfferAccepted: (String) -> Unit,
    onTurnDownClicked: (String) -> Unit,
    onOfferTimedOut: (String) -> Unit,
    onSelection: (Boolean) -> Unit
){
    // Seeded once from result.offerExpiryPeriod and not keyed on it. A later result with a
    // different countdown does not reset the timer while this view stays in composition.
    val totalSeconds = remember { mutableIntStateOf(result.offerExpiryPeriod) }
    // This flag is shared by the countdown loop and both buttons; clearing it is the only way to
    // end the loop before it reaches zero.
    val isTimerRunning = remember { mutableStateOf(true) }

    // Counts down once per second and reports the timeout when zero is reached
    LaunchedEffect(Unit) {
        // The flag is created as true in the same composition, so this early return fires only if
        // a button cleared it before the effect started.
        if (!isTimerRunning.value) return@LaunchedEffect
        // The first wait comes before the first decrement. With offerExpiryPeriod 3, the display
        // reads 3, 2, 1, 0, and the timeout fires about 4 seconds after start, one tick after 0
        // appears; a value of 0 or below times out after the first second.
        delay(1000L)
        // The flag is read before each tick's step too, so a button pressed during the wait ends
        // the loop without one more step.
        while (isTimerRunning.value) {
            // A value below zero is never decremented; it takes the else branch at the next tick,
            // just as zero does.
            if (totalSeconds.intValue > 0) {
                totalSeconds.intValue--
            } else {
                isTimerRunning.value = false
                // The flag is cleared before the callback and the loop breaks right after, so
                // onOfferTimedOut is reported once per countdown.
                onOfferTimedOut(result.betId)
            }
            // Breaking here skips the trailing one-second wait once the timer has stopped.
            if (!isTimerRunning.value) break
            delay(1000L)
        }
    }
    // Reading intValue during composition subscribes this composable to the state, so each
    // decrement redraws the header.
    val durationInSeconds = totalSeconds.intValue

    // Both stake states share one subtitle; the else branch yields "" for any other status.
    val subtitle = when (result.overAskState) {
        OfferStatus.PROCESSED_LOWER_ODDS -> stringResource(R.string.overask_lower_odds_subtitle)
        OfferStatus.PROCESSED_LOWER_STAKE, OfferStatus.PROCESSED_MAX_STAKE -> stringResource(R.string.overask_lower_stake_subtitle)
        else -> ""
    }

    OverAskHeader(text = subtitle, durationInSeconds = durationInSeconds)
    BetslipDivider(theme, Modifier.padding(top = 8.dp))
    // weight(1f, false) with fill off lets the bets column shrink to its content but cap it at the
    // remaining height. The list then scrolls while the header, bonus row and buttons stay in
    // view.
    Column(
        Modifier
            .fillMaxWidth()
            .weight(1f, false)
            .verticalScroll(rememberScrollState())
    ) {
        // Unlike the subtitle, the title is distinct for each of the three processed states.
        val title = when (result.overAskState) {
            OfferStatus.PROCESSED_LOWER_ODDS -> stringResource(R.string.overask_lower_odds_title)
            OfferStatus.PROCESSED_LOWER_STAKE -> stringResource(R.string.overask_lower_stake_title)
            OfferStatus.PROCESSED_MAX_STAKE -> stringResource(R.string.overask_max_stake_title)
            else -> ""
        }

        Text(title, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = UiTheme.typography.subtitle)

        OverAskBetsSection(result= result, taxationModel = taxationModel, theme =  theme, onSelection = onSelection)
    }
    // The bonus row appears only when slipBonusAmount is non-empty and not "0.00". There is no
    // numeric check here, unlike the stake, so the raw string is passed on.
    if (taxationModel.total.slipBonusAmount.isNotEmpty() && taxationModel.total.slipBonusAmount != "0.00") {
        BonusTotal(betCount =  betCount, bonus =  taxationModel.total.slipBonusAmount, theme = theme, totalBonus = totalBonus)
    }
    BetslipDivider(theme)

    // Uses the same stake rule as OverAskBetsSection, so the accept label and the collapsed
    // summary show the same figure.
    val stake = taxationModel.total.slipTaxAmount.takeIf { it.isNotEmpty() && it != "0.00" }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: result.returns

    // totalWinnings must be a number, then it is formatted as euro. If it is absent, the fallback is an empty string when any selection has
    // more than one line, otherwise result.potentialPayout.
    val amount = taxationModel.total.slipTotalWinnings.takeIf { it.toDoubleOrNull() != null }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) }
        ?: if (result.selections.any { it.lines > 1 }) "" else result.potentialPayout


    // The click clears the timer flag before calling onOfferAccepted, so the countdown cannot also
    // report a timeout for this offer. The stake is inserted into the label, and amount becomes
    // the secondary text.
    BetSlipButtons.betButton(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
        buttonClicked = {

            isTimerRunning.value = false; onOfferAccepted(result.betId)

        },
        stringResource(R.string.overask_accept_offer, stake),
        BetSlipState2(),
        enabled = true,
        secondaryText = amount,
        state = placeBetLoadingState
    )
    // Keeps the same order as accept: the countdown stops first, then the bet id goes to
    // onTurnDownClicked.
    OverAskTurnDownButton(
        placeBetLoadingState,
        {
            isTimerRunning.value = false; onTurnDownClicked(result.betId)
        },
        theme
    )

}


/**
 * When collapsed, this shows the selection count and one stake and returns summary; when expanded,
 * it shows each selection with its own stake field and bonus. The expanded flag lives in remember,
 * so it resets if the view leaves composition. The arrow rotation animates between 0 and 180
 * degrees.
 */
@Composable
private fun OverAskManyBets(
    bets: List<BetslipSelection>,
    title: String,
    stake: String,
    taxationModel : TaxationModel,
    theme: OverAskTheme,
    onSelection: (Boolean) -> Unit
){
    val isExpanded = remember { mutableStateOf(false)}
    val rotationState by animateFloatAsState(
        targetValue =  if (isExpanded.value) 180f else 0f,
        label = ""
    )

    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
        // Clicking the count row toggles the flag; rotationState then animates toward the new
        // target.
        OverAskManySelectionsRow(onClick = {isExpanded.value = !isExpanded.value}, count = bets.size, rotation= rotationState, backgroundColor = theme.background)
        if (isExpanded.value) {
            Spacer(Modifier.height(8.dp))
            bets.forEachIndexed {index, bet ->
                val taxBetModel = taxationModel.bets.find { it.betId == bet.oldBetDocumentId }
                // Market and event lines are shown only for selections with at most one line;
                // multi-line selections show just the name with its line count.
                OverAskSelectionRow(selection = bet, hasStake = true, showDetails =  bet.lines <= 1 , bonus = taxBetModel?.bonusAmount, theme =  theme, onSelection = onSelection)
                // Dividers go between rows only, so none follows the last selection.
                if (index != bets.lastIndex) {
                    BetslipDivider(theme)
                }
            }

        } else {
            // Returns come from slipTotalWinnings when it is non-empty, not "0.00" and numeric;
            // otherwise they come from the title. Empty tokenStake and netStake make the summary
            // show the plain stake.
            val totalWinnings = taxationModel.total.slipTotalWinnings.takeIf { it.isNotEmpty() && it != "0.00" }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: title
            OverAskStakeAndReturns(stake = stake, returns = totalWinnings, tokenStake = "", netStake = "")
        }
    }
}

/**
 * Only the inner Row is clickable, so taps on the padded space beside the arrow and count do
 * nothing.
 */
@Composable
private fun OverAskManySelectionsRow(onClick: () -> Unit = {}, count: Int, rotation: Float = 0f, backgroundColor : Color){
    Box(
        Modifier
            .fillMaxWidth().background(backgroundColor).padding(horizontal = 16.dp)
    ) {
        Row(
            Modifier.clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // rotationZ is in degrees, so the expanded value of 180 turns the arrow upside down.
            Image(painter = painterResource(id = R.drawable.ic_selections_arrow), contentDescription = null,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(8.dp)
                    .graphicsLayer { rotationZ = rotation }
            )
            Text(text = stringResource(R.string.selections_count, count), modifier = Modifier.padding(end = 2.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.heading)
        }
    }
}



/**
 * Uses two layouts. A bet with sub-selections that is not a match acca gets an expandable header;
 * when expanded, it lists each sub-selection and then the bet row that carries the stake. Any
 * other bet is shown flat with its market and event details. In both cases, a stake and returns
 * summary appears below while the bet is collapsed.
 */
@Composable
private fun OverAskOneBet(bet: BetslipSelection, taxationModel : TaxationModel, theme: OverAskTheme, onSelection: (Boolean) -> Unit){
    val isExpanded = remember { mutableStateOf(false)}
    val rotationState by animateFloatAsState(
        targetValue =  if (isExpanded.value) 180f else 0f,
        label = ""
    )

    if (bet.selections.isNotEmpty() && !bet.isMatchAcca) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Row( Modifier.clickable { isExpanded.value = !isExpanded.value }, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.ic_bet_arrow),
                    contentDescription = "rotateIcon",
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .width(10.dp)
                        .graphicsLayer { rotationZ = rotationState },
                    colorFilter = ColorFilter.tint(UiTheme.colors.accent)
                )
                Text(
                    text = bet.name,
                    modifier = Modifier.padding(start = 5.dp),
                    color = UiTheme.colors.textPrimary,
                    style = UiTheme.typography.body
                )
            }
            Row(horizontalArrangement = Arrangement.End) {
                // If any sub-selection has old odds, the combined outcome is struck through,
                // because the new odds are shown on the sub-selection rows.
                val outcomeStyle = if (bet.selections.any { it.oldDecimal.isNotEmpty() }) {
                    UiTheme.typography.body.copy(textDecoration = TextDecoration.LineThrough)
                } else {
                    UiTheme.typography.body
                }
                Text(text = bet.outcome, color = UiTheme.colors.textPrimary, style = outcomeStyle)
            }
        }
        // When expanded, sub-selection rows have no stake, so their field reads "0,00" and they
        // show no bonus. The bet's own row follows with its stake and bonus but without details.
        if (isExpanded.value) {
            Spacer(Modifier.height(8.dp))
            bet.selections.forEach { sel ->
                val taxBetModel = taxationModel.bets.find { it.betId == sel.oldBetDocumentId }
                OverAskSelectionRow(selection = sel, hasStake = false, showDetails = true,  bonus = taxBetModel?.bonusAmount, theme =  theme, onSelection = onSelection)
                // A divider follows every sub-selection, including the last, which separates them
                // from the bet row added below.
                BetslipDivider(theme)
            }
            val taxBetModel = taxationModel.bets.find { it.betId == bet.oldBetDocumentId }
            OverAskSelectionRow(selection = bet, hasStake = true, showDetails = false, bonus = taxBetModel?.bonusAmount, theme = theme, onSelection = onSelection)
        }
    } else {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            // A match acca shows its leg count after the name, so "Acca" with 3 selections reads
            // "Acca (3)".
            Text(
                text = "${bet.name}${if (bet.isMatchAcca) " (${bet.selections.size})" else ""}",
                color = UiTheme.colors.textPrimary,
                style = UiTheme.typography.body
            )
            Row {
                Text(text = bet.outcome, color = UiTheme.colors.textPrimary, style = UiTheme.typography.body)
                // The old odds appear, struck through, beside the current outcome only when
                // oldDecimal is non-empty.
                if (bet.oldDecimal.isNotEmpty()) {
                    Text(
                        text = bet.oldDecimal,
                        modifier = Modifier.padding(start = 4.dp),
                        color = UiTheme.colors.textPrimary,
                        style = UiTheme.typography.body.copy(textDecoration = TextDecoration.LineThrough)
                    )
                }
            }
        }
        Column(Modifier.padding(horizontal = 16.dp)) {
            // A match acca shows its event title once, then one bullet per leg with the leg name
            // and market; other bets show market then event.
            if (bet.isMatchAcca) {
                Text(text = bet.eventTitle, color = theme.textColor, style = UiTheme.typography.caption)
                bet.selections.forEach{ sel ->
                    Text(text ="• ${sel.name} - ${sel.marketName}", color = theme.textColor,  style = UiTheme.typography.caption)
                }
            } else {
                Text(text = bet.marketName, color = theme.textColor, style = UiTheme.typography.caption)
                Text(text = bet.eventTitle, color = theme.textColor, style = UiTheme.typography.caption)
            }
        }

    }

    // The summary is hidden while expanded, because the last expanded row already carries the
    // stake.
    if (!isExpanded.value) {
        // Uses the same slip-total rule as elsewhere, but the fallbacks here come from the bet
        // itself: its stake for the stake, and its returnValue for the returns.
        val stake = taxationModel.total.slipTaxAmount.takeIf { it.isNotEmpty() && it != "0.00" }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: MoneyFormatter.format(AmountParser.parse(bet.stake).toDouble())

        val returns = taxationModel.total.slipTotalWinnings.takeIf { it.isNotEmpty() && it != "0.00" }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) } ?: MoneyFormatter.format(AmountParser.parse(bet.returnValue).toDouble())
        // Passing oldStake as tokenStake and stake as netStake shows the old stake struck through
        // beside the new one whenever both formatted strings are non-empty; in that case the stake
        // argument is not displayed.
        OverAskStakeAndReturns(stake = stake, returns = returns, tokenStake = MoneyFormatter.format(AmountParser.parse(bet.oldStake).toDouble()), netStake = MoneyFormatter.format(AmountParser.parse(bet.stake).toDouble()))
    }
}


/**
 * Shows the status icon, title and subtitle with a full-width OK button; it has no timer and
 * receives no loading state.
 */
@Composable
private fun OverAskRejectedStateView(title: String, subtitle: String, onClick: () -> Unit){
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically){
            Icon(painter = painterResource(R.drawable.ic_overask_status),contentDescription = null, modifier = Modifier.size(22.dp), tint = UiTheme.colors.iconTint)
            Text(title, modifier = Modifier.padding(start = 8.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.subtitle)
        }
        Text(subtitle, modifier = Modifier.padding(start = 30.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.bodySmall)

        BetSlipButtons.betButton(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            buttonClicked = {onClick()},
            stringResource(R.string.overask_ok),
            BetSlipState2(),
            enabled = true,
        )
    }
}

//region OVER ASK - COMMON

@Composable
private fun OverAskSelectionRow(
    selection: BetslipSelection,
    hasStake: Boolean,
    showDetails: Boolean,
    bonus: String?,
    theme : OverAskTheme,
    onSelection: (Boolean) -> Unit
) {

    // The left column holds the name, outcome and optional details; the right column holds the
    // stake field and, for rows with a stake, the bonus or returns.
    Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The name label depends on the bet type: a match acca reads "name (leg count)", a
                // bet with no sub-selections shows the bare name, and other bets read "name x
                // lines", such as "Trixie x 4".
                val text = if (selection.isMatchAcca) {
                    "${selection.name} (${selection.selections.size})"
                } else if (selection.selections.isEmpty()) {
                    selection.name
                } else {
                    "${selection.name} x ${selection.lines}"
                }
                // weight(1f) on the name lets long names wrap while the outcome keeps its place on
                // the right.
                NameText(Modifier.padding(end = 14.dp).weight(1f), nameText = text)

                Row(Modifier.padding(end = 8.dp), horizontalArrangement = Arrangement.End) {
                    Text(text = selection.outcome, color = UiTheme.colors.textPrimary, style = UiTheme.typography.body)

                    if (selection.oldDecimal.isNotEmpty()) {
                        Text(text = selection.oldDecimal, modifier = Modifier.padding(start = 4.dp), color = UiTheme.colors.textPrimary, style = UiTheme.typography.body.copy(textDecoration = TextDecoration.LineThrough))
                    }
                }
            }

            if (showDetails) {
                if (selection.isMatchAcca) {
                    Text(text = selection.eventTitle, color = theme.textColor, style = UiTheme.typography.caption)
                    selection.selections.forEach { sel ->
                        Text(text ="• ${sel.name} - ${sel.marketName}", color =theme.textColor, style = UiTheme.typography.caption)
                    }
                } else {
                    Text(text = selection.marketName, color = theme.textColor, style = UiTheme.typography.caption)
                    Text(text = selection.eventTitle, color = theme.textColor, style = UiTheme.typography.caption)
                }
            }
        }

        Column(horizontalAlignment = Alignment.End) {
            // Rows without a stake show the fixed text "0,00". An edit is reported as
            // onSelection(true) only when MoneyFormatter.isValidAmount accepts the new text; the
            // shown value is still built from selection.stake or the fixed text.
            StakeField(value = if (hasStake) TextFieldValue(selection.stake) else TextFieldValue("0,00"),
                onValueChange = { if (MoneyFormatter.isValidAmount(it.text)){ onSelection(true)}
                },
                theme = theme,
                isEnabled = true,
                onFocusChanged = {},
                onCheckedChanged = {})

            if (hasStake) {
                // A bonus that is non-empty and numeric is formatted and shown; otherwise the
                // selection's returnValue is parsed and shown. Unlike the slip totals, "0.00" is
                // not excluded here.
                val bonusText = bonus?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()?.let { MoneyFormatter.format(it) }
                    ?: MoneyFormatter.format(AmountParser.parse(selection.returnValue).toDouble())
                BonusAmountText(bonusText, theme.textColor, UiTheme.colors.textPrimary)
            }
        }
    }
}


/**
 * The stake label and value sit on the left, and the returns on the right. The old and new stake
 * pair replaces the plain stake only when both tokenStake and netStake are non-empty;
 * OverAskManyBets passes two empty strings, so it always shows the plain stake.
 */
@Composable
private fun OverAskStakeAndReturns(stake: String, returns: String, tokenStake: String, netStake: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(text = stringResource(R.string.stake_label), color = UiTheme.colors.textPrimary, style = UiTheme.typography.caption)
            if (tokenStake.isNotEmpty() && netStake.isNotEmpty()) {
                Row {
                    Text(
                        text = tokenStake,
                        color = UiTheme.colors.textPrimary,
                        style = UiTheme.typography.subtitle.copy(textDecoration = TextDecoration.LineThrough)
                    )
                    Text(
                        text = netStake,
                        modifier = Modifier.padding(start = 4.dp),
                        color = UiTheme.colors.textPrimary,
                        style = UiTheme.typography.subtitle
                    )
                }
            } else {
                Text(
                    text = stake,
                    color = UiTheme.colors.textPrimary,
                    style = UiTheme.typography.subtitle
                )
            }
        }

        Column(horizontalAlignment = Alignment.End) {
            Text(text = stringResource(R.string.returns_label), color = UiTheme.colors.textPrimary, style = UiTheme.typography.caption)
            Text(text = returns, color = UiTheme.colors.textPrimary, style = UiTheme.typography.subtitle)
        }
    }


}



/**
 * Draws a pill-shaped, bordered button 48dp high. Clipping comes before clickable, so the press
 * indication stays inside the circle shape.
 */
@Composable
private fun OverAskTurnDownButton(placeBetLoadingState: LoadState3, onClick: () -> Unit, theme : OverAskTheme) {
    Box(Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 10.dp, end = 16.dp)
        .height(48.dp)
        .clip(CircleShape)
        .clickable { onClick() }
        .background(theme.buttonBackground)
        .border(BorderStroke(1.dp, theme.border), CircleShape),
        contentAlignment = Alignment.Center
    ) {

        // Only DECLINE_LOADING replaces the label with a spinner; every other state, including
        // those that affect the accept button, shows the text.
        when (placeBetLoadingState) {
            LoadState3.DECLINE_LOADING -> LoadingCircle(Modifier.fillMaxWidth(), 20.dp, UiTheme.colors.accent, 2.dp)
            else -> Text(text = stringResource(R.string.overask_turn_down), color = UiTheme.colors.textPrimary, style = UiTheme.typography.subtitle)
        }
    }

}

//endregion
