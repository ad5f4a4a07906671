/*
 * Draws a tab of saved betslips as a pull-to-refresh list of collapsible cards, plus confirmation
 * dialogs for deleting one slip or all slips. SavedBetSlipTab renders one SavedBetSlipItem per
 * slip, keyed by id. Each card has a header, a BetsAndSelectionsSection and an optional
 * stake/returns row. The section renders single selections through SingleSelection or
 * SingleMatchAccaSelection, and staked bets through SingleSavedBetItem or MultipleSavedBetItem.
 * Expanded and dialog-visibility flags are remembered locally in each composable, while removing,
 * transferring and refreshing all go back to the caller through callbacks.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.collections.immutable.toImmutableList

/**
 * Shows a two-button confirmation dialog while showDialog is true; the caller owns that flag and
 * clears it through onCancelAction. onDismissRequest does nothing, so tapping outside or pressing
 * back leaves the dialog open until one of the two buttons is pressed.
 */
@Composable
fun DeleteSavedBetAlertDialog(
    confirmButtonAction: () -> Unit,
    confirmButtonText: String,
    dialogText: String,
    showDialog: Boolean,
    onCancelAction: () -> Unit,
) {
    // When showDialog is false, nothing is composed here, so the dialog disappears on the next
    // recomposition after the caller's flag flips.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Text(
                    text = confirmButtonText,
                    modifier = Modifier
                        .clickable {
                            // Callers pass a toggle as onCancelAction, so calling it first flips
                            // their flag from true to false and closes the dialog before the
                            // delete action runs.
                            onCancelAction()
                            confirmButtonAction()
                        }
                        .padding(15.dp),
                    color = SBTheme.colors.primary,
                    style = SBTheme.typography.body
                )
            },
            dismissButton = {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable { onCancelAction() }
                        .padding(15.dp),
                    color = SBTheme.colors.primary,
                    style = SBTheme.typography.body
                )
            },
            text = {
                Text(
                    text = dialogText,
                    modifier = Modifier.padding(start = 26.dp, end = 20.dp),
                    color = SBTheme.colors.onSurface,
                    style = SBTheme.typography.body
                )
            }
        )
    }
}


/**
 * Header row of a saved slip. weight is used as the rotation in degrees for the expand arrow, so
 * the caller passes the animated 0f/180f value here. Tapping the arrow or the label calls
 * onExpandClicked, and tapping the bin icon calls onDeletedClicked.
 */
@Composable
fun ExpandableSavedBetSlipItemHeader(
    weight: Float,
    onDeletedClicked: () -> Unit,
    onExpandClicked: () -> Unit,
    dateTimeSaved: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this clickable group all width the 18dp delete icon does not use, so
        // the whole left side toggles expansion.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable { onExpandClicked() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(IconResources.expandIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .width(10.dp)
                    .height(6.dp)
                    .rotate(weight)
            )
            Text(
                text = stringResource(R.string.saved) + " " + dateTimeSaved,
                style = SBTheme.typography.body
            )
        }
        Image(
            painter = painterResource(IconResources.ic_delete),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable { onDeletedClicked() },
            colorFilter = ColorFilter.tint(SBTheme.colors.iconTint)
        )
    }
}

/**
 * Row for a staked bet that is not a single: the bet name on the left and its stake right-aligned.
 */
@Composable
fun MultipleSavedBetItem(betItem: BetslipSelection) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp
            )
    ) {
        val (nameRef, stakeRef) = createRefs()
        Text(
            text = betItem.name,
            modifier = Modifier.constrainAs(nameRef) {
                start.linkTo(parent.start)
                end.linkTo(stakeRef.start)
                // fillToConstraints limits the name to the space between the parent start and the
                // stake, so a long name wraps instead of running under the amount.
                width = Dimension.fillToConstraints
            },
            textAlign = TextAlign.Start,
            style = SBTheme.typography.body
        )
        Text(
            text = betItem.stake.toDoubleOrNull()?.formatAmount().orEmpty(),
            modifier = Modifier.constrainAs(stakeRef) {
                top.linkTo(nameRef.top)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.End,
            style = SBTheme.typography.body
        )
    }
}

/**
 * Small badge marking a finished event. The first padding sits outside the background, leaving a
 * 4dp gap from the preceding text, and the second adds 2dp of inner space around the label.
 */
@Composable
fun MyBetsFinishedTag() {
    Text(
        text = stringResource(R.string.finished),
        modifier = Modifier
            .padding(start = 4.dp)
            .background(SBTheme.colors.badgeBackground, RoundedCornerShape(2.dp))
            .padding(2.dp),
        color = SBTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = SBTheme.typography.bodySmall
    )
}

/**
 * One saved-slip card. It reads only the single selections to decide whether the slip is
 * auto-removed and whether transfer is disabled. It keeps its own expanded state (starting open)
 * and its own delete-dialog state, and passes removals and transfers up by slip id.
 */
@Composable
fun SavedBetSlipItem(
    myBetsTheme: MyBetsTheme,
    savedBetUiItem: SavedBetUiItem,
    removeItem: (String) -> Unit,
    findSportId: (Int) -> Int,
    onTransferToBetSlipClicked: (String) -> Unit
) {
    // Only items with isSingle count toward the expiry checks below; staked multiples are ignored.
    val singleBets = savedBetUiItem.selectedItems.filter { item -> item.isSingle }

    // isSingleSelectionsOnly only mirrors isTipster. When it is true, the stake/returns block
    // and its dividers are not drawn.
    val isSingleSelectionsOnly by remember(savedBetUiItem.isTipster) {
        derivedStateOf { savedBetUiItem.isTipster }
    }

    // If even one single has expired, the transfer button is disabled and faded. For example, with
    // singles [expired, live] this is true while the all() check below is false, so the slip stays
    // but cannot be transferred.
    val hasFinishedSelection = singleBets.any { item -> item.eventExpired.value }

    // A slip whose single selections have all finished, or that has none, is removed
    if (singleBets.all { item -> item.eventExpired.value }) {
        // This runs in an effect keyed by the slip id, so removeItem is called once while the
        // slip stays in this state rather than on each recomposition.
        LaunchedEffect(savedBetUiItem.id) {
            removeItem(savedBetUiItem.id)
        }
    }

    // Remembered per card; the delete icon sets it to true and either dialog button toggles it
    // back to false.
    val showDeleteDialog = remember {
        mutableStateOf(false)
    }
    DeleteSavedBetAlertDialog(
        confirmButtonAction = { removeItem(savedBetUiItem.id) },
        confirmButtonText = stringResource(R.string.deleteSavedBet),
        dialogText = stringResource(R.string.deleteSavedBetMessage),
        showDialog = showDeleteDialog.value,
        onCancelAction = { showDeleteDialog.value = !showDeleteDialog.value }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
    ) {
        // Starts as true, so a newly shown card is open and its arrow starts at 180 degrees.
        val expanded = remember {
            mutableStateOf(true)
        }
        // Animates between 0f and 180f whenever expanded flips, and the header rotates its arrow
        // by this value.
        val rotation by animateFloatAsState(targetValue = if (expanded.value) 180f else 0f)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            ExpandableSavedBetSlipItemHeader(
                weight = rotation,
                onDeletedClicked = {
                    showDeleteDialog.value = true
                },
                onExpandClicked = {
                    expanded.value = !expanded.value
                },
                dateTimeSaved = savedBetUiItem.dateTimeSaved
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // Collapsing hides the whole selections section; the header and the transfer button stay
        // visible.
        if (expanded.value) {
            BetsAndSelectionsSection(
                betItems = savedBetUiItem.selectedItems,
                isTipster = savedBetUiItem.isTipster,
                findSportId = findSportId,
                myBetsTheme = myBetsTheme
            )
        }
        // For a non-tipster slip the totals row always shows, but the divider under it appears
        // only while the card is expanded, because the collapsed card has no section beneath it.
        if (!isSingleSelectionsOnly) {
            MyBetsDivider(
                color = myBetsTheme.dividerColor
            )
            SavedBetSlipStakeAndReturn(
                savedBetUiItem.totalStake,
                savedBetUiItem.totalReturns
            )
            if (expanded.value) {
                MyBetsDivider(
                    color = myBetsTheme.dividerColor
                )
            }
        }
        // The transfer callback receives the slip id. The faded look comes from passing
        // alpha(0.4f) to modifyIf with hasFinishedSelection, alongside enabled =
        // !hasFinishedSelection.
        OutlinedButton(
            onClick = { onTransferToBetSlipClicked(savedBetUiItem.id) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .height(48.dp)
                .modifyIf(hasFinishedSelection) { alpha(0.4f) },
            enabled = !hasFinishedSelection,
            shape = RectangleShape,
            border = BorderStroke(1.dp, SBTheme.colors.primary),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent)
        ) {
            Text(text = stringResource(R.string.transferToBetSlip))
        }
    }
    // A 4dp divider after every card separates consecutive slips in the list.
    MyBetsDivider(
        color = myBetsTheme.dividerColor,
        thickness = 4.dp
    )
}


/**
 * Totals row with two equal-weight columns, stake at the start and returns at the end, each a
 * caption above a value. Both values are shown exactly as passed, with no parsing or formatting.
 */
@Composable
fun SavedBetSlipStakeAndReturn(totalStake: String, totalReturns: String) {
    Row(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 7.dp
        ),
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.stake),
                style = SBTheme.typography.caption
            )
            Text(
                text = totalStake,
                style = SBTheme.typography.body
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stringResource(R.string.returns),
                style = SBTheme.typography.caption
            )
            Text(
                text = totalReturns,
                style = SBTheme.typography.body
            )
        }
    }
}

/**
 * Tab content: a "saved bets" header, then the list inside PullToRefreshLayout, which receives
 * refreshData. The flag named expanded here controls the delete-all dialog, not any expansion;
 * tapping the header toggles it.
 */
@Composable
fun SavedBetSlipTab(
    savedBetSlips: List<SavedBetUiItem>,
    removeItem: (String) -> Unit,
    removeAllItems: () -> Unit,
    onTransferToBetSlipClicked: (String) -> Unit,
    refreshData: () -> Unit,
    myBetsTheme: MyBetsTheme,
    findSportId: (Int) -> Int
) {
    val expanded = remember {
        mutableStateOf(false)
    }
    DeleteSavedBetAlertDialog(
        confirmButtonAction = { removeAllItems() },
        confirmButtonText = stringResource(R.string.deleteAllSavedBets),
        dialogText = stringResource(R.string.deleteAllSavedBetsMessage),
        showDialog = expanded.value,
        onCancelAction = { expanded.value = !expanded.value }
    )
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(32.dp)
                .background(SBTheme.colors.headerBackground, RectangleShape)
                .clickable { expanded.value = !expanded.value },
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.savedBets),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = SBTheme.colors.textPrimary,
                    style = SBTheme.typography.subtitle
                )
            }
        }

        PullToRefreshLayout(refreshData) {
            LazyColumn {
                // An empty list renders a single text item instead of the divider and cards.
                if (savedBetSlips.isEmpty()) {
                    item {
                        Text(text = stringResource(R.string.noSavedBets))
                    }
                } else {
                    item {
                        MyBetsDivider(color = myBetsTheme.dividerColor)
                    }
                    // Each item is keyed by its slip id, so its remembered state (expanded, delete
                    // dialog) stays with that slip when another slip is removed.
                    items(
                        items = savedBetSlips,
                        key = { item -> item.id },
                        itemContent = { item ->
                            SavedBetSlipItem(
                                myBetsTheme = myBetsTheme,
                                savedBetUiItem = item,
                                removeItem = removeItem,
                                findSportId = findSportId,
                                onTransferToBetSlipClicked = onTransferToBetSlipClicked
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Selection row for a match acca. It lists all legs under the first leg's event name, with odds at
 * the end. For isSingle true it also shows a sport icon, and when showExpanded is true it adds a
 * finished tag. The callers here pass eventExpired as showExpanded.
 */
@Composable
fun SingleMatchAccaSelection(
    selections: List<BetslipSelection>,
    decimal: String,
    showExpanded: Boolean,
    myBetsTheme: MyBetsTheme,
    returnValue: String?,
    findSportId: (Int) -> Int,
    isSingle: Boolean
) {
    Row(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        if (isSingle) {
            SportIcon(
                returnValue?.toIntOrNull() ?: -1,
                findSportId,
                Modifier.padding(top = 4.dp, end = 4.dp)
            )
        }

        // An empty selections list gives null here, so the list header falls back to an empty
        // string.
        val firstName = selections.firstOrNull()?.eventName
        AccaSelectionsList(
            firstName ?: "",
            null,
            selections.map { item -> AccaSelectionItem(item.marketName, item.name, null) }.toImmutableList(),
            Modifier
                .weight(1f)
                .padding(end = 8.dp),
            primaryColor = myBetsTheme.matchAccaNameColor,
            secondaryColor = myBetsTheme.matchAccaMarketNameColor,
            tertiaryColor = myBetsTheme.matchAccaOutcomeNameColor
        )
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isSavedSelection gets the same value as isSingle, so rows drawn from
            // SingleSavedBetItem (isSingle false) pass false for both.
            OddsText(
                false,
                true,
                decimal,
                Modifier
                    .fillMaxHeight()
                    .padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
                textColor = SBTheme.colors.textPrimary,
                isSingle = isSingle,
                isSavedSelection = isSingle
            )
            // The finished tag appears only in the single-selection section, and only when the
            // selection's event has expired.
            if (showExpanded && isSingle) {
                MyBetsFinishedTag()
            }
        }
    }
}

/**
 * Collapsible row for a staked single. Unlike the slip card it starts collapsed, with the arrow at
 * 0 degrees. When opened, it shows the bet either as a match acca or as a plain selection. Both
 * are drawn with isSingle false, so no sport icon, odds or finished tag appear.
 */
@Composable
fun SingleSavedBetItem(
    betItem: BetslipSelection,
    findSportId: (Int) -> Int,
    myBetsTheme: MyBetsTheme
) {
    val expanded = remember {
        mutableStateOf(false)
    }
    val rotation by animateFloatAsState(targetValue = if (expanded.value) 180f else 0f)
    Column(
        modifier = Modifier
            .padding(
                top = 12.dp
            )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            val (headerRef, stakeRef) = createRefs()
            Row(
                modifier = Modifier
                    .constrainAs(headerRef) {
                        start.linkTo(parent.start)
                        // Linking the header's end to the stake's start keeps the clickable
                        // "single" label from overlapping the amount on the right.
                        end.linkTo(stakeRef.start)
                    }
                    .clickable { expanded.value = !expanded.value },
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(IconResources.expandIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 8.dp, end = 5.dp)
                        .width(10.dp)
                        .height(6.dp)
                        .rotate(rotation)
                )
                Text(
                    text = stringResource(R.string.single),
                    textAlign = TextAlign.Start,
                    style = SBTheme.typography.body
                )
            }
            Text(
                text = betItem.stake.toDoubleOrNull()?.formatAmount().orEmpty(),
                modifier = Modifier.constrainAs(stakeRef) {
                    top.linkTo(headerRef.top)
                    end.linkTo(parent.end)
                },
                textAlign = TextAlign.End,
                style = SBTheme.typography.body
            )
        }

        if (expanded.value) {
            // isMatchAcca picks the multi-leg layout; any other bet uses the plain selection
            // layout.
            if (betItem.isMatchAcca) {
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp)
                ) {
                    SingleMatchAccaSelection(
                        selections = betItem.selections,
                        decimal = betItem.outcome,
                        showExpanded = betItem.eventExpired.value,
                        myBetsTheme = myBetsTheme,
                        returnValue = betItem.returnValue,
                        findSportId = findSportId,
                        isSingle = false
                    )
                }
            } else {
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp)
                ) {
                    SingleSelection(
                        name = betItem.name,
                        decimal = betItem.outcome,
                        marketName = betItem.marketName,
                        eventName = betItem.eventName,
                        eventExpired = betItem.eventExpired.value,
                        returnValue = betItem.returnValue,
                        findSportId = findSportId,
                        isSingle = false
                    )
                }
            }
        }
    }
}

/**
 * Plain selection row with the outcome name, market name and event name stacked vertically. With
 * isSingle true it adds a sport icon and odds, and a finished tag when eventExpired is true. With
 * false, only the three texts are drawn.
 */
@Composable
fun SingleSelection(
    name: String,
    decimal: String,
    marketName: String,
    eventName: String,
    eventExpired: Boolean,
    returnValue: String?,
    findSportId: (Int) -> Int,
    isSingle: Boolean
) {
    Row(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        if (isSingle) {
            SportIcon(
                returnValue?.toIntOrNull() ?: -1,
                findSportId,
                Modifier.padding(top = 4.dp, end = 4.dp)
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) lets the name take the remaining width, so the odds and tag stay
                // pinned to the end and the name wraps before them.
                Text(
                    text = name,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(1f),
                    color = SBTheme.colors.textPrimary,
                    style = SBTheme.typography.subtitle
                )
                if (isSingle) {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = decimal,
                            color = SBTheme.colors.textPrimary,
                            textAlign = TextAlign.End,
                            style = SBTheme.typography.subtitle
                        )
                        if (eventExpired) {
                            MyBetsFinishedTag()
                        }
                    }
                }
            }
            Text(
                text = marketName,
                color = SBTheme.colors.textPrimary,
                style = SBTheme.typography.caption
            )
            Text(
                text = eventName,
                color = SBTheme.colors.textPrimary,
                style = SBTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Body of an expanded slip. It first draws every single selection on a shaded block, with dividers
 * between them. Then, for non-tipster slips, it lists each bet that has an old stake, as a
 * collapsible single or a multiple row.
 */
@Composable
fun BetsAndSelectionsSection(
    betItems: List<BetslipSelection>,
    isTipster: Boolean,
    findSportId: (Int) -> Int,
    myBetsTheme: MyBetsTheme
) {
    // Only single selections go into the shaded block; for example, two singles and one multiple
    // give two rows here.
    val list = betItems.filter { item -> item.isSingle }

    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .background(SBTheme.colors.surfaceVariant, RectangleShape)
    ) {
        list.forEachIndexed { index, bet ->
            if (bet.isMatchAcca) {
                SingleMatchAccaSelection(
                    selections = bet.selections,
                    decimal = bet.outcome,
                    showExpanded = bet.eventExpired.value,
                    myBetsTheme = myBetsTheme,
                    returnValue = bet.returnValue,
                    findSportId = findSportId,
                    isSingle = true
                )
            } else {
                SingleSelection(
                    name = bet.name,
                    decimal = bet.outcome,
                    marketName = bet.marketName,
                    eventName = bet.eventName,
                    eventExpired = bet.eventExpired.value,
                    returnValue = bet.returnValue,
                    findSportId = findSportId,
                    isSingle = true
                )
            }
            // Dividers go only between rows, so three selections produce two dividers and a single
            // selection produces none.
            if (index != list.lastIndex) {
                MyBetsDivider(
                    color = myBetsTheme.dividerColor,
                    modifier = Modifier.padding(
                        horizontal = 12.dp,
                    )
                )
            }
        }
    }

    // Tipster slips skip the staked-bets list entirely, matching the hidden totals row in
    // SavedBetSlipItem.
    if (!isTipster) {
        Column(
            modifier = Modifier.padding(bottom = 8.dp)
        ) {
            // Only the exact text "0.00" counts as no stake, so "0" or "0.0" still pass. The
            // filter reads oldStake, while the rows below display stake.
            val stakedBets = betItems.filter { item -> item.oldStake.isNotEmpty() && item.oldStake != "0.00" }
            stakedBets.forEach { bet ->
                if (bet.isSingle) {
                    SingleSavedBetItem(
                        bet,
                        findSportId = findSportId,
                        myBetsTheme
                    )
                } else {
                    MultipleSavedBetItem(
                        bet
                    )
                }
            }
        }
    }
}
