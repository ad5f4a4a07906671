/*
 * Renders the collapsed bet slip. It reads the view model's flows and state, then shows one of
 * three layouts: header only, the first multiple bet, or the first single bet. When the slip holds
 * bets and is not header only, it adds a submit area, drawn either as a custom keyboard with a
 * slide control or as a plain button. One lambda, onBetItemSelected, is shared by every bet row's
 * free bet state and either toggles a token at once or opens a selection sheet held in local
 * remembered state. The submit click checks login first, then stake validity, and only then places
 * the bet, while BetslipCollapsedHeader wraps the header with an optional divider and content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

import kotlinx.collections.immutable.ImmutableList

/**
 * Collapsed bet slip: a header with a single bet, the submit controls
 * and the free bet selection.
 *
 * @param betSlipViewModel bet slip viewmodel
 */
@Composable
fun BetSlipCollapsed(
    betSlipViewModel: BetSlipViewModel,
    isLoggedIn: Boolean,
    bottomPadding: Dp,
    valnevikErrorMessage: String,
    betSlipQueueItems: Int,
    lineChangedBets: ImmutableList<String>,
    showLoginDialog: () -> Unit,
    showLoginQueueDialog: () -> Unit = {},
    onStoreInfoClicked: () -> Unit,
    clearBetSlip: () -> Unit,
    updateDialogState: (BetSlipViewState) -> Unit,
    onStakeFocusChanged: (BetslipState, Boolean) -> Unit,
    theme: OverAskTheme,
    onSelection: (Boolean) -> Unit
) {
    // Only the single bet row receives these odds changes; the multiple bet row and the header
    // never read them.
    val oddsChangedBets by betSlipViewModel.oddsChangedBets.collectAsState()
    val requestState by betSlipViewModel.requestState.collectAsState()
    val isSlideToSubmit by betSlipViewModel.isSlideToSubmit.collectAsState()
    val taxationModel by betSlipViewModel.taxation.collectAsState()
    // Despite its name this comes from the amountText flow; a null value shows no error text,
    // because the submit area below renders it only through a let on non-null.
    val errorMessage by betSlipViewModel.amountText.collectAsState()
    // This one is read directly as Compose state rather than collected from a flow.
    val isStakeLimitReached by betSlipViewModel.isStakeLimitReached
    // Selects the store behaviour: it switches the submit texts to the store variants, and it is
    // passed to the free bet value, stake check and free bet sheet calls.
    val isOpapStore = AppTheme.flavor == AppFlavor.OpapStore
    // This is a plain call repeated on each recomposition, not collected state; when true it shows
    // only the header and also hides the whole submit area further down.
    val isHeaderOnly = betSlipViewModel.isHeaderOnly()
    // Source of the bet lists, the submit state and the quick bet flag used throughout; every
    // branch and check below reads this one snapshot.
    val uiState by betSlipViewModel.betBuildState.collectAsState()

    // Free bet selection sheet visibility and the bet it is opened for
    var openBetPanelState by remember { mutableStateOf(false) }
    // An empty BetslipState is only a placeholder; the sheet reads this value only after
    // onBetItemSelected has stored a real bet and set openBetPanelState to true.
    var selectedBetUiItemState by remember { mutableStateOf(BetslipState()) }

    // Deselects the chosen free bet, or picks one (directly or through the sheet)
    val onBetItemSelected: (BetslipState) -> Unit = { betUiItem ->
        val selectedToken = betUiItem.freeBets.value.firstOrNull { it.selected }
        if (selectedToken != null) {
            // A bet that already has a selected token is toggled off by copying that token with
            // selected set to false, so a second tap on the same bet clears its free bet without
            // opening the sheet.
            betSlipViewModel.updateFreeBet(betUiItem, selectedToken.copy(selected = false))
        } else {
            // Tokens are counted per bet and per slip state; for example three available tokens
            // open the sheet, one token is selected directly, and zero tokens make the tap do
            // nothing.
            val availableTokens = getAvailableFreeBetTokens(uiState, betUiItem)
            if (availableTokens.size > 1) {
                // The bet is stored before the flag is set, so the sheet drawn at the end of this
                // function already has the right bet when it first appears.
                selectedBetUiItemState = betUiItem
                openBetPanelState = true
            } else if (availableTokens.size == 1) {
                // With exactly one token there is nothing to choose, so it is marked selected
                // straight away through updateFreeBet.
                betSlipViewModel.updateFreeBet(betUiItem, availableTokens.first().copy(selected = true))
            }
        }
    }

    val focusManager = LocalFocusManager.current
    val submitState = uiState.submitState
    val isQuickBet = uiState.isQuickBet
    // An empty total, the exact string "0.00" or text that does not parse as a number falls back
    // to defaultStake(); for example "12.5" becomes formatAmount(12.5), while "0.00" gives the
    // default stake. The zero check compares strings only, so "0" still parses and is passed to
    // formatAmount(0.0).
    val totalStake = taxationModel.total.slipTotalStake
        .ifEmpty { null }
        ?.takeIf { it != "0.00" }
        ?.toDoubleOrNull()
        ?.let { formatAmount(it) }
        ?: betSlipViewModel.defaultStake()
    // This stake text feeds the validity checks, the submit labels, the warning and the stake
    // limit banner, so all of them agree on one value.
    val stakeAmount = betSlipViewModel.stakeInfo()

    // The remember keys rebuild the derived state whenever one of them changes. The button is
    // enabled only when a price change is pending or the total stake differs from
    // formatAmount(0.0), the stake is valid, no request is loading, the limit is not reached and
    // no store error is shown. For example, a zero total with no price change leaves it disabled
    // even if everything else holds.
    val isSubmitEnabled by remember(
        submitState,
        totalStake,
        uiState,
        requestState,
        isStakeLimitReached,
        valnevikErrorMessage
    ) {
        derivedStateOf {
            (submitState.priceChanged || totalStake != formatAmount(0.0)) &&
                    isStakeValid(uiState, stakeAmount) &&
                    requestState != LoadState3.LOADING &&
                    !isStakeLimitReached &&
                    valnevikErrorMessage.isEmpty()
        }
    }

    // The secondary submit waits (see below); its enabled state with it:
    // // Unlike the main button, pending changes alone never enable this button, and the store error
    // // does not disable it.
    // val isSecondarySubmitEnabled by remember(totalStake, uiState, requestState, isStakeLimitReached) {
    //     derivedStateOf {
    //         totalStake != localizeAmount(formatAmount(0.0)) &&
    //                 isStakeValid(uiState, stakeAmount) &&
    //                 requestState != LoadState3.LOADING &&
    //                 !isStakeLimitReached
    //     }
    // }

    val onSettingsClick = { updateDialogState(BetSlipViewState.SETTINGS_VIEW) }

    // Null hides the taxation code. The value is rebuilt only when the tax total changes.
    // The taxation code (shouldShowTaxationCode, and a code in the bet service's TotalModel) is declared
    // nowhere, so none shows:
    // val dynamicTaxationCode by remember(taxationModel.total) {
    //     derivedStateOf {
    //         if (betSlipViewModel.shouldShowTaxationCode()) {
    //             taxationModel.total.taxationCode
    //         } else {
    //             null
    //         }
    //     }
    // }
    val dynamicTaxationCode: String? = null

    // Fills the width on the card background and applies the caller's bottom padding beneath all
    // content, including the submit area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(theme.cardBgColor)
            .padding(bottom = bottomPadding)
    ) {
        // A click anywhere on the column, drawn with no ripple, clears focus, which takes focus
        // away from any stake field inside the rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { focusManager.clearFocus() }
        ) {
            // The store error banner appears only for a non-empty message; the same non-empty
            // check also disables submit through isSubmitEnabled, and tapping the banner calls
            // onStoreInfoClicked.
            if (valnevikErrorMessage.isNotEmpty()) {
                Text(
                    valnevikErrorMessage,
                    Modifier
                        .fillMaxWidth()
                        .background(theme.highlightBgColor)
                        .clickable { onStoreInfoClicked() }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    style = AppTheme.typography.caption.copy(textAlign = TextAlign.Center)
                )
            }

            // The count is remembered against both list instances, so it is recomputed only when
            // either list changes; it is single bets plus multiple bets, for example 2 + 1 = 3.
            val betCount by remember(uiState.singleBets, uiState.multipleBets) {
                mutableIntStateOf(uiState.singleBets.size + uiState.multipleBets.size)
            }

            // Branch order decides the layout: header only wins over any bets, and multiple bets
            // come before single bets, so a slip holding both shows only its first multiple bet.
            if (isHeaderOnly) {
                BetslipCollapsedHeader(betCount, clearBetSlip, showLoginQueueDialog, onSettingsClick, theme)
            // A system bet with one bet (SystemBetCollapsedItem): the built slip state holds no system bets; it waits:
            // } else if (uiState.systems.any { it.betCount == 1 }) {
            //     // This cannot be null here, because the any check above found a match; the null
            //     // check only satisfies the compiler.
            //     val systemBet = uiState.systems.firstOrNull { it.betCount == 1 }
            //     if (systemBet != null) {
            //         BetslipCollapsedHeader(
            //             betCount,
            //             clearBetSlip,
            //             showLoginQueueDialog,
            //             onSettingsClick,
            //             theme,
            //             content = {
            //                 val title = getFreeBetTitle(uiState, systemBet)
            //                 val subtitle = getFreebetValue(uiState, systemBet, isOpapStore)
            //                 val hasSelectedFreeBet = systemBet.freeBetTokens.value.any { it.isSelected }
            //                 val hasAvailableFreeBets = getAvailableFreeBetTokens(uiState, systemBet).isNotEmpty()
            //                 val freeBetState = FreeBetState(
            //                     hasSelectedFreeBet,
            //                     title,
            //                     subtitle,
            //                     hasAvailableFreeBets,
            //                     onBetItemSelected
            //                 )
            //                 val totalTax = taxationModel.total.totalTax
            //                 val betTax = taxationModel.bets.firstOrNull { it.betId == systemBet.id }?.taxAmount
            //                 SystemBetCollapsedItem(
            //                     systemBet,
            //                     { isFocused -> onStakeFocusChanged(systemBet, isFocused) },
            //                     submitState,
            //                     true,
            //                     clearBetSlip,
            //                     freeBetState,
            //                     totalTax,
            //                     betSlipQueueItems,
            //                     dynamicTaxationCode,
            //                     betTax,
            //                     { betSlipViewModel.removeBet(systemBet) },
            //                     requestState == RequestState.LOADING,
            //                     theme,
            //                     stakeAmount,
            //                     onSelection
            //                 )
            //             }
            //         )
            //     }
            }
            else if (uiState.multipleBets.isNotEmpty()) {
                // Only the first multiple bet is rendered in the collapsed view, whatever the size
                // of the list.
                val multipleBet = uiState.multipleBets.firstOrNull()
                if (multipleBet != null) {
                    // isExpanded keeps its default of true here, which reaches BetslipHeader as
                    // isEmpty; the single bet branch passes false instead.
                    BetslipCollapsedHeader(
                        betCount,
                        clearBetSlip,
                        showLoginQueueDialog,
                        onSettingsClick,
                        theme,
                        content = {
                            val title = getFreeBetTitle(uiState, multipleBet)
                            val subtitle = getFreebetValue(uiState, multipleBet, isOpapStore)
                            val hasSelectedFreeBet = multipleBet.freeBets.value.any { it.selected }
                            val hasAvailableFreeBets = getAvailableFreeBetTokens(uiState, multipleBet).isNotEmpty()
                            val freeBetState = FreeBetState(
                                hasSelectedFreeBet,
                                title,
                                subtitle,
                                hasAvailableFreeBets,
                                onBetItemSelected
                            )
                            val totalTax = taxationModel.total.slipTaxAmount
                            val betTax = taxationModel.bets.firstOrNull { it.betId == multipleBet.documentId }?.taxAmount
                            MultipleBetCollapsedItem(
                                betUiItem = multipleBet,
                                onStakeFocusChanged = { isFocused -> onStakeFocusChanged(multipleBet, isFocused) },
                                clearBetSlip = clearBetSlip,
                                freeBetState = freeBetState,
                                totalTax = totalTax,
                                taxationCode = dynamicTaxationCode,
                                betSlipQueueItems = betSlipQueueItems,
                                betTax = betTax,
                                onRemove = { betSlipViewModel.removeBet(multipleBet) },
                                isLoading = requestState == LoadState3.LOADING,
                                theme = theme,
                                stakeAmount = stakeAmount,
                                onSelection = onSelection
                            )
                        }
                    )
                }
            } else if (uiState.singleBets.isNotEmpty()) {
                // Only the first single bet is shown. Unlike the multiple bet row, it also gets
                // the odds and line change lists and an action that accepts its odds change.
                val singleBet = uiState.singleBets.firstOrNull()
                if (singleBet != null) {
                    BetslipCollapsedHeader(
                        betCount,
                        clearBetSlip,
                        showLoginQueueDialog,
                        onSettingsClick,
                        theme,
                        isExpanded = false,
                        content = {
                            val changedBets = oddsChangedBets
                            val title = getFreeBetTitle(uiState, singleBet)
                            val subtitle = getFreebetValue(uiState, singleBet, isOpapStore)
                            val hasSelectedFreeBet = singleBet.freeBets.value.any { it.selected }
                            val hasAvailableFreeBets = getAvailableFreeBetTokens(uiState, singleBet).isNotEmpty()
                            val freeBetState = FreeBetState(
                                hasSelectedFreeBet,
                                title,
                                subtitle,
                                hasAvailableFreeBets,
                                onBetItemSelected
                            )
                            val totalTax = taxationModel.total.slipTaxAmount
                            val betTax = taxationModel.bets.firstOrNull { it.betId == singleBet.documentId }?.taxAmount
                            SingleBetCollapsedItem(
                                betUiItem = singleBet,
                                onStakeFocusChanged = { isFocused -> onStakeFocusChanged(singleBet, isFocused) },
                                oddsChangedBets = changedBets,
                                lineChangedBets = lineChangedBets,
                                onAcceptOddsChange = { betSlipViewModel.acceptOddsChange(singleBet) },
                                freeBetState = freeBetState,
                                betTax = betTax,
                                totalTax = totalTax,
                                taxationCode = dynamicTaxationCode,
                                betSlipQueueItems = betSlipQueueItems,
                                onRemove = { betSlipViewModel.removeBet(singleBet) },
                                isLoading = requestState == LoadState3.LOADING,
                                theme = theme,
                                stakeAmount = stakeAmount,
                                onSelection = onSelection
                            )
                        }
                    )
                }
            }

            // The submit section, its texts and its click handler exist only while the slip holds
            // bets; each string is formatted with the derived totalStake.
            if (!uiState.isBetSlipEmpty()) {
                val submitText = stringResource(R.string.submit_bet_amount, totalStake)
                val storeSubmitText = stringResource(R.string.submit_bet_store_amount, totalStake)
                val alternativeSubmitText = stringResource(R.string.submit_bet_alternative_amount, totalStake)
                val storeCode = betSlipViewModel.storeCode()
                // In the store flavor with a non-empty store code, both texts become "store text /
                // store code text"; otherwise the plain submit and alternative texts are used.
                val (buttonText, alternativeButtonText) = if (isOpapStore && storeCode.isNotEmpty()) {
                    val storeCodeText = stringResource(R.string.store_code, storeCode)
                    "$storeSubmitText / $storeCodeText" to "$alternativeSubmitText / $storeCodeText"
                } else {
                    submitText to alternativeSubmitText
                }

                // Checks run in a fixed order: a logged-out user only sees the login dialog, an
                // invalid stake only triggers the stake error, and placeBet runs only when both
                // checks pass.
                val onSubmitClick = {
                    if (!isLoggedIn) {
                        showLoginDialog()
                    } else if (!canPlaceBet(uiState, stakeAmount, isOpapStore)) {
                        betSlipViewModel.showStakeError()
                    } else {
                        betSlipViewModel.placeBet()
                    }
                }

                // Header-only mode hides the error text, both submit modes and the stake limit
                // banner, even though the texts above were already built.
                if (!isHeaderOnly) {
                    errorMessage?.let {
                        ErrorMessageText(it, theme.errorColor)
                    }

                    // The view model flag chooses between the keyboard with a slide control and
                    // the plain button; only one of them is shown at a time.
                    if (isSlideToSubmit) {
                        val resources = LocalContext.current.resources
                        // The secondary label combines the stake, its warning and an insufficient
                        // flag, which is the negation of the same canPlaceBet check used on click.
                        val stakeLabel = submitButtonLabel(
                            amount = stakeAmount,
                            stakeWarning = stakeWarning(uiState, stakeAmount),
                            isInsufficient = !canPlaceBet(uiState, stakeAmount, isOpapStore),
                            resources = resources
                        )
                        // A line change takes priority over a price change; for example, when both
                        // are true the slider shows the alternative text rather than "accept
                        // changes".
                        val sliderText = when {
                            submitState.lineChanged -> alternativeButtonText
                            submitState.priceChanged -> stringResource(R.string.accept_changes)
                            else -> buttonText
                        }
                        // The keyboard writes stake changes through updateStake, clears focus
                        // through its second callback and runs the submit lambda when slid;
                        // enabling also requires the state not to be suspended.
                        CustomBetSlipKeyBoard(
                            theme,
                            betSlipViewModel::updateStake,
                            { focusManager.clearFocus() },
                            {
                                // A suspended state ignores the slide. A pending price change is
                                // accepted instead of submitted, so the first slide accepts the
                                // new prices and a later slide submits.
                                if (!submitState.suspended) {
                                    if (submitState.priceChanged) {
                                        betSlipViewModel.acceptChanges()
                                    } else {
                                        onSubmitClick()
                                    }
                                }
                            },
                            submitState,
                            stakeLabel,
                            sliderText,
                            isSubmitEnabled && !submitState.suspended,
                            taxationModel.total.slipTotalStake,
                            requestState,
                            isQuickBet
                        )
                    } else {
                        // Runs with force set once when the button branch enters composition,
                        // so focus is cleared when switching to the button mode.
                        LaunchedEffect(Unit) {
                            // The force flag makes clearFocus drop focus even from a field that
                            // would otherwise keep it.
                            focusManager.clearFocus(true)
                        }
                        val resources = LocalContext.current.resources
                        // Unlike the slider, the button calls onSubmitClick directly, so a pending
                        // price change only affects whether it is enabled, not what the click
                        // does.
                        BetSlipButtons.betButton(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                            buttonClicked = onSubmitClick,
                            buttonText = if (submitState.lineChanged) alternativeButtonText else buttonText,
                            betSlipState = submitState,
                            enabled = isSubmitEnabled && !submitState.suspended,
                            secondaryText = submitButtonLabel(
                                stakeAmount,
                                stakeWarning(uiState, stakeAmount),
                                !canPlaceBet(uiState, stakeAmount, isOpapStore),
                                resources
                            ),
                            state = requestState
                        )
                    }

                    // The secondary submit (isSecondarySubmitVisible, placeSecondaryBet, SecondarySubmitButton) is
                    // declared nowhere; it waits:
                    // if (isSecondarySubmitVisible) {
                    //     // This checks the stake but not login, unlike the main submit.
                    //     SecondarySubmitButton(isSecondarySubmitEnabled, theme) {
                    //         if (!canPlaceBet(uiState, stakeAmount, isOpapStore)) {
                    //             betSlipViewModel.showStakeError()
                    //         } else {
                    //             betSlipViewModel.placeSecondaryBet()
                    //         }
                    //     }
                    // }

                    if (isStakeLimitReached) {
                        // Shown whenever the limit flag is set, directly below the submit
                        // controls, on the highlight background.
                        Box(
                            modifier = Modifier
                                .background(theme.highlightBgColor)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The stake text is parsed to an amount and re-formatted with
                            // MoneyFormatter before it is placed into the limit message.
                            Text(
                                text = stringResource(R.string.stake_limit_message, MoneyFormatter.format(stakeAmount.parseAmount())),
                                modifier = Modifier.padding(4.dp),
                                color = AppTheme.colors.textPrimary,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.caption
                            )
                        }
                    }
                }
            }
        }
    }

    // The sheet is drawn after the Box so it sits on top of it. It lists only the tokens available
    // to this bet. Picking a token marks it as selected; dismissing the sheet just
    // hides it.
    if (openBetPanelState) {
        // The token list is recomputed on each recomposition for the stored bet. The pick callback
        // only marks the chosen token as selected and does not change openBetPanelState itself.
        BetslipFreeBetSelectionContent(
            theme,
            selectedBetUiItemState,
            getAvailableFreeBetTokens(uiState, selectedBetUiItemState),
            isOpapStore,
            { openBetPanelState = false },
            { betUiItem, freeBetToken ->
                betSlipViewModel.updateFreeBet(betUiItem, freeBetToken.copy(selected = true))
            }
        )
    }
}

/**
 * Header with the bet count, followed by a divider and the given content when there is one.
 */
@Composable
private fun ColumnScope.BetslipCollapsedHeader(
    betCount: Int,
    clearBetSlip: () -> Unit,
    showLoginQueueDialog: () -> Unit,
    onSettingsClick: () -> Unit,
    theme: OverAskTheme,
    isExpanded: Boolean = true,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The title is formatted with the bet count, and isExpanded is passed to BetslipHeader as
    // isEmpty. The clear, icon and settings callbacks are forwarded unchanged.
    BetslipHeader(
        text = stringResource(R.string.betslip_header_title, betCount),
        clearAllClicked = clearBetSlip,
        isEmpty = isExpanded,
        onIconClicked = showLoginQueueDialog,
        onSettingIconClicked = onSettingsClick,
        theme = theme
    )
    // With null content only the header is drawn; the divider appears only together with content,
    // so a header-only slip has no trailing divider.
    if (content != null) {
        BetslipDivider(theme)
        content()
    }
}
