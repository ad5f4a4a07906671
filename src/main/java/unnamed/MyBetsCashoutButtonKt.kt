/*
 * Draws a bet's cashout button with a settings panel that opens below it for partial and auto
 * cashout, and moves the button through its LoadStatus states. The status belongs to the caller:
 * taps and timers only ask for changes through changeCashoutButtonState, and the new value comes
 * back as cashoutButtonState. A first tap moves CLEAN to PENDING_CONFIRM, and a second tap within
 * five seconds sends cashoutCall and moves to LOADING. A LaunchedEffect cancels an unconfirmed
 * request and resets finished states to CLEAN after five seconds. The slider position, the
 * open-panel flag and the slider-enabled flag are local Compose state, shared by the button label,
 * the tap handler and the panel, which shows either the partial slider or the filtered auto
 * cashout field.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import timber.log.Timber

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readStake(state: MutableState<TextFieldValue>): TextFieldValue = state.value

private fun writeStake(state: MutableState<TextFieldValue>, config: TextFieldValue) {
    state.value = config
}

/**
 * Filters each edit of the auto cashout amount before it reaches the state; empty text goes
 * through MoneyFormatter.normalizeAmount.
 */
private fun onStakeChanged(state: MutableState<TextFieldValue>, it: TextFieldValue) {
    // The branches are tried in order, so a leading comma is handled before the validity check
    // runs. For ",5" the stored value becomes "0,5" with the cursor at index 2, which is just
    // after the comma. That branch copies the previous value rather than the incoming one and only
    // replaces its text and selection.
    when {
        // A leading decimal separator gets a zero in front of it
        it.text.startsWith(",") ->
            writeStake(state, readStake(state).copy(text = "0" + it.text, selection = TextRange(2)))
        // Input that MoneyFormatter.isValidAmount rejects is dropped and the field keeps its old value. A lone
        // "0" is the exception: typed into a shorter field (for example empty to "0") it becomes
        // "0," with the cursor after the comma, while deleting "0," back to "0" keeps just "0".
        !MoneyFormatter.isValidAmount(it.text) && it.text.isNotEmpty() ->
            if (it.text == "0" && it.text.length > readStake(state).text.length)
                writeStake(state, TextFieldValue(text = "0,", selection = TextRange(2)))
            else if (it.text == "0") writeStake(state, it)
        else ->
            writeStake(state, it.copy(text = MoneyFormatter.normalizeAmount(it.text)))
    }
}

/**
 * Losing focus passes the text through MoneyFormatter.normalizeAmount with its decimals, while gaining focus
 * writes it back unchanged.
 */
private fun onStakeFocusChanged(state: MutableState<TextFieldValue>, it: FocusState) {
    // Gaining focus writes a copy that equals the current value. Under mutableStateOf's default
    // structural equality, that write does not invalidate any readers.
    writeStake(
        state,
        if (it.isFocused) readStake(state).copy()
        else readStake(state).copy(
            text = MoneyFormatter.normalizeAmount(readStake(state).text, true)
        )
    )
}

/**
 * This no-op is the default for onPartialCashoutOpened. Its single String parameter matches that
 * callback's (betId) signature.
 */
private fun ignoreText(it: String) {}

private fun readAutoCashoutFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeAutoCashoutFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The slider position is kept as a primitive Double in a MutableDoubleState. Every read and write
 * in this file goes through these two helpers.
 */
private fun readSliderValue(holder: MutableDoubleState): Double = holder.doubleValue
private fun writeSliderValue(holder: MutableDoubleState, value: Double) {
    holder.doubleValue = value
}

private fun isCashoutChecked(state: MutableState<Boolean>): Boolean = state.value
private fun writeCashoutChecked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This is a two-tap flow. A tap in CLEAN only arms the confirmation. A tap in PENDING_CONFIRM
 * sends the request and moves to LOADING. Taps in any other status do nothing, and
 * isCashoutButtonEnabled already turns the clickable off in those states.
 */
private fun onCashoutButtonTap(
    buttonState: LoadStatus,
    map: Map<String, String>?,
    cashoutText: String?,
    cashoutCall: (String, String, String?, MyBetsViewModel.CashoutType) -> Unit,
    betId: String,
    cashout: String,
    onChange: (String, LoadStatus) -> Unit,
    cashoutFlag: MutableState<Boolean>,
    sliderHolder: MutableDoubleState,
    sliderEnabled: MutableState<Boolean>
) {
    when (buttonState) {
        LoadStatus.CLEAN -> onChange(betId, LoadStatus.PENDING_CONFIRM)
        LoadStatus.PENDING_CONFIRM -> {
            // With the panel closed, the request is always FULL. With it open, the request is FULL
            // only when a map is present and is empty, or has one entry with the slider on the
            // parsed cashoutText. For example, one entry with the slider at 12.5 and cashoutText
            // parsing to 12.5 gives FULL, while a second entry gives PARTIAL. Without a map, an
            // open panel always sends PARTIAL with the slider value.
            if (isCashoutChecked(cashoutFlag)) {
                // The slider on its single (or no) range limit means the whole amount
                val isFullCashout = map != null && (map.isEmpty() ||
                    map.size == 1 && readSliderValue(sliderHolder) == AmountParser.toDouble(cashoutText))
                // The slider stays locked while the request is in flight. The CLEAN case of the
                // status LaunchedEffect unlocks it again.
                writeFlag(sliderEnabled, false)
                if (isFullCashout) {
                    cashoutCall(betId, cashout, null, MyBetsViewModel.CashoutType.FULL)
                } else {
                    cashoutCall(
                        betId,
                        cashout,
                        readSliderValue(sliderHolder).formatDecimal(),
                        MyBetsViewModel.CashoutType.PARTIAL
                    )
                }
            } else {
                cashoutCall(betId, cashout, null, MyBetsViewModel.CashoutType.FULL)
            }
            // LOADING is requested after cashoutCall on both the panel and no-panel paths.
            onChange(betId, LoadStatus.LOADING)
        }
        else -> Unit
    }
}

/**
 * The caller passes the full cashout amount as sliderValue, so closing the panel puts the slider
 * back on the whole amount. When the panel opens, the settings LaunchedEffect sets the start value
 * instead.
 */
private fun onCashoutToggle(
    sliderValue: Double,
    buttonState: LoadStatus,
    onChange: (String, LoadStatus) -> Unit,
    betId: String,
    checked: MutableState<Boolean>,
    holder: MutableDoubleState
) {
    writeCashoutChecked(checked, !isCashoutChecked(checked))
    if (!isCashoutChecked(checked)) writeSliderValue(holder, sliderValue)
    // Toggling the panel cancels an armed confirmation. A second tap must then arm it again, using
    // the mode and slider value now shown.
    if (buttonState == LoadStatus.PENDING_CONFIRM) onChange(betId, LoadStatus.CLEAN)
}

/**
 * With a range map the raw slider position is snapped to the closest offer (findClosestRange);
 * without one it is stored as is. At the call site stake receives cashoutText.
 */
private fun onSliderChanged(
    map: Map<String, String>?,
    stake: String?,
    holder: MutableDoubleState,
    value: Float
) {
    // The slider reports a Float. It is widened here, and onCashoutButtonTap later compares it
    // exactly against the parsed cashoutText.
    val d = value.toDouble()
    writeSliderValue(holder, if (map != null) findClosestRange(d, map, AmountParser.toDouble(stake)) else d)
}

/**
 * The settings icon uses the same flag, so the panel can be opened or closed only while the button
 * itself accepts taps.
 */
private fun isCashoutButtonEnabled(status: LoadStatus, disabled: Boolean): Boolean =
    when (status) {
        LoadStatus.CLEAN, LoadStatus.PENDING_CONFIRM -> !disabled
        else -> false
    }

@Composable
fun MyBetsCashoutButton(
    betId: String,
    stake: String,
    cashout: String,
    cashoutCompleteValue: String,
    cashoutButtonState: LoadStatus,
    changeCashoutButtonState: (betId: String, state: LoadStatus) -> Unit,
    cashoutCall: (betId: String, cashout: String, newCashout: String?, type: MyBetsViewModel.CashoutType) -> Unit,
    onPartialCashoutOpened: (betId: String) -> Unit = ::ignoreText,
    autoCashoutCall: (betId: String, autoCashout: String) -> Unit,
    autoCashoutUiModel: AutoCashoutModel,
    updateAutoCashoutModel: (autoCashoutUiModel: AutoCashoutModel, autoCashoutValue: String) -> Unit,
    stakeLabel: String = "0,00",
    autoCashoutEnabled: Boolean = true,
    map: Map<String, String>? = null,
    cashoutText: String? = null,
    isDisabled: Boolean
) {
    val theme = getMyBetsCashoutTheme()
    val buttonStyle = getMyBetsCashoutButtonTheme(cashoutButtonState)
    // Keying remember on both inputs rebuilds the derived state whenever the status or isDisabled
    // changes. Because it only reads plain captured values, it is recomputed once per key change.
    val cashoutButtonEnabled = remember(cashoutButtonState, isDisabled) {
        derivedStateOf { isCashoutButtonEnabled(cashoutButtonState, isDisabled) }
    }
    // These tab labels are built on every composition: index 0 is partial cashout and index 1 is
    // auto cashout.
    val buttonTexts = persistentListOf(
        stringResource(R.string.partial_cashout),
        stringResource(R.string.auto_cashout)
    )
    // The open-panel flag survives configuration changes and resets to closed when betId changes.
    val cashoutState = rememberSaveable(betId) { mutableStateOf(false) }
    val sliderEnabled = remember { mutableStateOf(true) }
    // The selected tab starts at 0 (partial slider) when autoCashoutEnabled is true, and at 1
    // otherwise. It is reset when betId changes. The settings panel shows the slider for 0 and the
    // auto cashout field for any other index.
    val (selectedIndex, setSelectedIndex) = remember(betId) {
        mutableIntStateOf(if (autoCashoutEnabled) 0 else 1)
    }
    val cashoutAmount = AmountParser.toDouble(cashout)
    // Each new cashout string resets the slider to the parsed amount until the LaunchedEffect
    // below sets its starting point.
    val sliderPosition = remember(cashout) { mutableDoubleStateOf(cashoutAmount) }
    // Without a map, the step count comes from getCashoutTierFee of the amount. With a map, it
    // comes from getCashoutStepCount(map).
    val steps = (if (map == null) getCashoutTierFee(cashoutAmount) else null)
        ?: getCashoutStepCount(map!!)
    val isStoreApp = AppTheme.brand == AppBrand.OpapStore

    // Changing the status restarts this effect and cancels any running delay, so a revert only
    // fires if the status stays unchanged for the full 5000 ms. For example, confirming within
    // five seconds switches to LOADING and drops the pending CLEAN.
    LaunchedEffect(cashoutButtonState) {
        when (cashoutButtonState) {
            LoadStatus.PENDING_CONFIRM -> {
                delay(5000)
                changeCashoutButtonState(betId, LoadStatus.CLEAN)
            }
            // Unavailable and completed results close the panel, show their message for five
            // seconds, and then return to CLEAN.
            LoadStatus.UNAVAILABLE, LoadStatus.COMPLETED -> {
                writeCashoutChecked(cashoutState, false)
                delay(5000)
                changeCashoutButtonState(betId, LoadStatus.CLEAN)
            }
            // SUSPENDED closes the panel and stays as it is until the caller changes the status.
            LoadStatus.SUSPENDED -> writeCashoutChecked(cashoutState, false)
            // Returning to CLEAN unlocks the slider that onCashoutButtonTap locked when the
            // request was confirmed.
            LoadStatus.CLEAN -> writeFlag(sliderEnabled, true)
            else -> Unit
        }
    }
    // The effect reruns when the panel opens or closes, the tab changes, or the map instance
    // changes. Each run in which the panel is open on tab 0 calls onPartialCashoutOpened again.
    LaunchedEffect(isCashoutChecked(cashoutState), selectedIndex, map) {
        // On the OpapStore brand, opening the partial tab without a map asks for LOADING. The log
        // text mentions SUSPENDED, but the status actually requested is LOADING.
        if (isStoreApp && isCashoutChecked(cashoutState) && map == null && selectedIndex == 0) {
            Timber.tag("MY_BETS_TAG").d("Updating button state for $betId to SUSPENDED from UI")
            changeCashoutButtonState(betId, LoadStatus.LOADING)
        }
        // With the partial tab open, start at half of cashoutAmount
        // without a map. With a map, start at the parsed last range value, or at the full amount
        // if that value is empty. With the panel closed or the auto tab selected, start at the
        // full amount.
        val newSliderValue = if (isCashoutChecked(cashoutState) && selectedIndex == 0) {
            // Worked values: cashoutAmount 20.0 without a map starts the slider at 10.0. A map
            // whose last value parses to 12.0 starts it at 12.0. An empty map gives an empty last
            // value and so starts at 20.0.
            onPartialCashoutOpened(betId)
            (cashoutAmount * 50 / 100).takeIf { map == null }
                ?: AmountParser.toDouble(map?.let { it.values.lastOrNull().orEmpty() })
                    .takeIf { map?.let { it.values.lastOrNull().orEmpty() }?.length != 0 }
                ?: cashoutAmount
        } else {
            cashoutAmount
        }
        writeSliderValue(sliderPosition, newSliderValue)
    }

    // animateContentSize animates the height change when the settings panel appears or disappears.
    Column(modifier = Modifier.animateContentSize()) {
        Row(
            modifier = Modifier
                .padding(8.dp)
                .alpha(if (isDisabled) 0.4f else buttonStyle.alpha),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip comes before clickable and background, so both the ripple and the fill
            // follow the button shape.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .clip(CommonShapes.buttonShape())
                    .clickable(enabled = cashoutButtonEnabled.value) {
                        onCashoutButtonTap(
                            cashoutButtonState,
                            map,
                            cashoutText,
                            cashoutCall,
                            betId,
                            cashout,
                            changeCashoutButtonState,
                            cashoutState,
                            sliderPosition,
                            sliderEnabled
                        )
                    }
                    .background(buttonStyle.backGroundColor),
                contentAlignment = Alignment.Center
            ) {
                // LOADING replaces the label with a spinner. Every other status shows an optional
                // icon followed by text.
                when (cashoutButtonState) {
                    LoadStatus.LOADING -> LoadingCircle(
                        modifier = Modifier.fillMaxWidth(),
                        size = 20.dp,
                        color = AppTheme.colors.loader,
                        strokeWidth = 2.dp
                    )
                    else -> Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An iconRes of -1 means the status style has no icon, and the Image is
                        // skipped.
                        if (buttonStyle.iconRes != -1) {
                            Image(
                                painter = painterResource(buttonStyle.iconRes),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 6.dp),
                                colorFilter = ColorFilter.tint(buttonStyle.iconResColor)
                            )
                        }
                        // In CLEAN and PENDING_CONFIRM the label shows the slider value, which is
                        // the full amount unless a partial value is chosen in the open panel.
                        // COMPLETED shows the confirmed cashoutCompleteValue. Any status not
                        // listed here, including SUSPENDED, uses the suspended text.
                        val text = when (cashoutButtonState) {
                            LoadStatus.CLEAN -> stringResource(
                                R.string.cashout_amount,
                                readSliderValue(sliderPosition).formatAmount()
                            )
                            LoadStatus.PENDING_CONFIRM -> stringResource(
                                R.string.confirm_cashout_amount,
                                readSliderValue(sliderPosition).formatAmount()
                            )
                            LoadStatus.COMPLETED -> stringResource(
                                R.string.cashout_completed_amount,
                                AmountParser.toDouble(cashoutCompleteValue).formatAmount()
                            )
                            LoadStatus.UNAVAILABLE -> stringResource(R.string.cashout_unavailable)
                            else -> stringResource(R.string.cashout_suspended)
                        }
                        Text(
                            text = text,
                            color = buttonStyle.textColor,
                            style = AppTheme.typography.buttonText
                        )
                    }
                }
            }
            // The icon switches to a close icon while the panel is open. The badge dot appears
            // only while the panel is closed and an auto cashout rule is active.
            MyBetsBadgeImage(
                painter = painterResource(
                    if (isCashoutChecked(cashoutState)) R.drawable.ic_settings_close else R.drawable.ic_settings
                ),
                showBadge = !isCashoutChecked(cashoutState) &&
                    autoCashoutUiModel.cashoutState == AutoCashoutState.RULE_ACTIVE,
                iconSize = DpSize(32.dp, 32.dp),
                badgeSize = DpSize(10.dp, 10.dp),
                enabled = cashoutButtonEnabled.value,
                modifier = Modifier.padding(start = 16.dp),
                badgeColor = theme.settingsButtonColor,
                colorFilter = ColorFilter.tint(theme.settingsIconColor),
                onClick = {
                    onCashoutToggle(
                        cashoutAmount,
                        cashoutButtonState,
                        changeCashoutButtonState,
                        betId,
                        cashoutState,
                        sliderPosition
                    )
                }
            )
        }
        // The panel is composed only while open. Its remembered input text is therefore dropped
        // each time the panel closes.
        if (isCashoutChecked(cashoutState)) {
            MyBetsCashoutSettingsView(
                isStoreApp = isStoreApp,
                betId = betId,
                stake = stake,
                cashoutValue = cashoutAmount,
                sliderValue = readSliderValue(sliderPosition),
                steps = steps,
                isSliderEnabled = readFlag(sliderEnabled),
                buttonTexts = buttonTexts,
                selectedIndex = selectedIndex,
                setSelectedIndex = setSelectedIndex,
                onSliderValueChanged = { onSliderChanged(map, cashoutText, sliderPosition, it) },
                map = map,
                cashoutText = cashoutText,
                autoCashoutCall = autoCashoutCall,
                autoCashoutUiModel = autoCashoutUiModel,
                updateAutoCashoutModel = updateAutoCashoutModel,
                theme = theme,
                stakeLabel = stakeLabel,
                showAutoCashout = autoCashoutEnabled
            )
        }
    }
}

/**
 * Shows the tab selector, then either the partial cashout slider or the auto cashout input, inside
 * a bordered box. The border and an icon above it turn to the error color when the auto cashout
 * state reports a violation while the auto tab is selected.
 */
@Composable
fun MyBetsCashoutSettingsView(
    isStoreApp: Boolean,
    betId: String,
    stake: String,
    cashoutValue: Double,
    sliderValue: Double,
    steps: Int,
    isSliderEnabled: Boolean,
    buttonTexts: ImmutableList<String>,
    selectedIndex: Int,
    setSelectedIndex: (Int) -> Unit,
    onSliderValueChanged: (Float) -> Unit,
    map: Map<String, String>?,
    cashoutText: String?,
    autoCashoutCall: (betId: String, autoCashout: String) -> Unit,
    autoCashoutUiModel: AutoCashoutModel,
    updateAutoCashoutModel: (autoCashoutUiModel: AutoCashoutModel, autoCashoutValue: String) -> Unit,
    theme: MyBetsCashoutTheme,
    stakeLabel: String = "0,00",
    showAutoCashout: Boolean = true
) {
    // The flag starts false and is set once the effect runs after the first composition. Every
    // state other than NO_VIOLATION counts as a violation.
    val autoCashoutEnabledState = remember { mutableStateOf(false) }
    LaunchedEffect(autoCashoutUiModel.autoCashoutState) {
        writeAutoCashoutFlag(
            autoCashoutEnabledState,
            autoCashoutUiModel.autoCashoutState != ViolationState.NO_VIOLATION
        )
    }
    // The auto cashout text starts as "0". Because it is held with plain remember, it resets
    // whenever the panel leaves composition.
    val autoCashoutInput = remember { mutableStateOf(TextFieldValue("0")) }
    Column(Modifier.fillMaxWidth()) {
        // A rule violation is highlighted only while the auto cashout tab is selected
        val frameColor = if (readAutoCashoutFlag(autoCashoutEnabledState) && selectedIndex == 1)
            // The same color is used for the icon tint and the 2 dp border, so both change
            // together.
            theme.autoCashoutErrorColor
        else theme.autoCashoutIconColor
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            contentAlignment = Alignment.BottomEnd
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_auto_cashout),
                contentDescription = null,
                tint = frameColor
            )
        }
        Box(modifier = Modifier.border(2.dp, frameColor, RoundedCornerShape(4.dp))) {
            Column(Modifier.padding(16.dp)) {
                MyBetsCashoutTabButtons(
                    buttonTexts = buttonTexts,
                    selectedIndex = selectedIndex,
                    setSelectedIndex = setSelectedIndex,
                    modifier = Modifier.fillMaxWidth(),
                    selectedBackground = theme.selectedOptionBackground,
                    unselectedBackground = theme.unselectedOptionBackground,
                    selectedTextColor = theme.selectedOptionText,
                    unselectedTextColor = theme.unselectedOptionText,
                    showAllButtons = showAutoCashout
                )
                // Tab 0 shows the slider, and any other index shows the auto cashout input.
                if (selectedIndex == 0) {
                    MyBetsPartialCashout(
                        isFirstTime = isStoreApp,
                        tossAmount = cashoutValue.takeIf { map == null }
                            ?: getLastPartialValue(map!!, AmountParser.toDouble(cashoutText)),
                        stake = stake,
                        cashoutValue = sliderValue,
                        arrow = steps,
                        currencyCode = cashoutText.orEmpty(),
                        outlineShadow = isSliderEnabled,
                        onSliderValueChanged = onSliderValueChanged,
                        modifier = Modifier.padding(top = 16.dp),
                        range = map,
                        primaryColor = theme.sliderLabelColor,
                        sliderColors = theme.getSliderColors()
                    )
                } else {
                    // Every edit goes through onStakeChanged and every focus change through
                    // onStakeFocusChanged, so AutoCashoutInput only ever sees text that those
                    // filters have accepted or normalized.
                    AutoCashoutInput(
                        autoCashoutUiModel = autoCashoutUiModel,
                        betId = betId,
                        cashoutValue = cashoutValue,
                        stakeLabel = stakeLabel,
                        value = readStake(autoCashoutInput),
                        onValueChange = { onStakeChanged(autoCashoutInput, it) },
                        onFocusChanged = { onStakeFocusChanged(autoCashoutInput, it) },
                        autoCashoutCall = autoCashoutCall,
                        updateAutoCashoutModel = updateAutoCashoutModel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        colors = theme.getTextFieldColors(),
                        textColor = theme.inputTextColor,
                        backgroundColor = theme.inputBackground,
                        borderColor = theme.inputBorderColor,
                        errorColor = theme.inputErrorColor,
                        buttonColor = theme.confirmButtonColor,
                        buttonTextColor = theme.confirmButtonTextColor
                    )
                }
            }
        }
    }
}
