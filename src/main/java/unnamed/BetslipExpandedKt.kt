/*
 * Renders the expanded betslip from flows exposed by BetSlipViewModel. BetslipExpanded collects
 * those flows into State, builds derived states for showing tabs, enabling place and continue, and
 * tax details, and re-creates each one only when its keys change. It emits a root column holding
 * an optional error banner, a header, optional tabs, a lazy list of bets and a footer; the
 * free-bet picker is drawn outside that column. The selected tab picks stake or system list
 * content, and both reuse the same item builders for other selections, event selections and the
 * single-fold system bet. User actions go back to the view model through remembered lambdas, and
 * each composable function here records per-parameter change flags, skips when nothing changed,
 * and registers itself to be restarted.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.v
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import gr.dorberen.sportsbook.domain.model.taxation.BetModelTaxation
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import gr.dorberen.sportsbook.domain.model.taxation.TotalModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.StakeEditAction

/**
 * Tab titles in display order. A title's position is the index BetslipExpandedTabs hands to
 * onTabSelected. Elsewhere index 0 selects the stake content, any other index selects the system
 * content, and the footer treats index 1 as the system tab, so reordering this list changes what
 * each title opens.
 */
private val betslipTabTitles: ImmutableList<Int> =
    PersistentLists.persistentListOf(R.string.betslip_tab_stake, R.string.betslip_tab_system)

/**
 * Composes the whole expanded betslip from view-model flows plus caller values. A non-empty
 * valnevikErrorMessage both shows a banner and blocks placing. showValnevikError goes to the
 * footer as its login flag. composer and changed carry the change-tracking protocol, and the
 * function is rebuilt through the scope registered at the end.
 */
public fun BetslipExpanded(
    betSlipViewModel: BetSlipViewModel,
    showValnevikError: Boolean,
    valnevikErrorMessage: String,
    taxLabelResId: Int,
    lineChangedBets: ImmutableList<String>,
    showLoginDialog: () -> Unit,
    onCollapsedClicked: () -> Unit,
    onStoreInfoClicked: () -> Unit,
    theme: OverAskTheme,
    composer: Composer,
    changed: Int
) {
    // dirty starts as the caller's flags and only gains bits for slots the caller left at zero, so
    // a slot the caller already settled is not compared again here.
    var dirty = changed
    // Opens the restart group that endRestartGroup at the bottom closes; both the skip path and
    // the full path reach that close, which keeps the group balanced.
    val comp = composer.startRestartGroup(-1494991559)
    // Each parameter owns a three-bit slot starting at bit 1, so parameter n uses bits 3n+1 to
    // 3n+3. A zero slot means the caller could not tell, so the value is compared here: "same" is
    // recorded as 2 shifted into the slot and "different" as 4 shifted. Example:
    // valnevikErrorMessage is parameter 2, so its slot mask is 0x180 and a change writes 256.
    if ((changed and 6) == 0) {
        // changedInstance compares by reference, so the view model and the three callbacks count
        // as changed only when a different object arrives. changed compares with equals, so an
        // equal string or list with a new identity counts as same.
        dirty = (if (comp.changedInstance(betSlipViewModel)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.changed(showValnevikError)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.changed(valnevikErrorMessage)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.changed(taxLabelResId)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.changed(lineChangedBets)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (comp.changedInstance(showLoginDialog)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (comp.changedInstance(onCollapsedClicked)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (comp.changedInstance(onStoreInfoClicked)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (comp.changed(theme)) 67108864 else 33554432)
    }
    // Skipping needs every slot's low bit set, plus bit 0 clear, plus a composer that allows
    // skipping. A "same" slot has that low bit set and a "different" slot does not. 0x2492493
    // selects bit 0 and the low bit of each of the nine slots, and 38347922 is that mask without
    // bit 0. Example: if only theme changed, bit 25 is clear, the masked value differs and the
    // body runs.
    if ((0x2492493 and dirty) == 38347922 && comp.skipping) {
        comp.skipToGroupEnd()
    } else {
        // Tracing is paired: each traceEventStart here has a matching traceEventEnd before the
        // else branch ends, and both run only while a trace is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1494991559, dirty, -1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpanded (BetslipExpanded.kt:97)"
            )
        }
        // Reading value from each collected State during composition subscribes this restart
        // scope, so a new emission from any of these flows recomposes the whole function.
        val betSlipState: State<BetSlip> = SnapshotStateKt.collectAsState(betSlipViewModel.betSlip(), null, comp, 0, 1)
        // stakeButtonState is a plain value taken from the current betslip. The place-bet derived
        // state captures it, so it is also one of that state's keys.
        val stakeButtonState = betSlipState.value.stakeButtonState()
        val priceChangedBetsState: State<ImmutableList<String>> =
            SnapshotStateKt.collectAsState(betSlipViewModel.priceChangedBets(), null, comp, 0, 1)
        val placeBetStateState: State<PlaceBetState> =
            SnapshotStateKt.collectAsState(betSlipViewModel.placeBetState(), null, comp, 0, 1)
        val showKeypadState: State<Boolean> = SnapshotStateKt.collectAsState(betSlipViewModel.showKeypad(), null, comp, 0, 1)
        val taxationState: State<TaxationModel> = SnapshotStateKt.collectAsState(betSlipViewModel.taxation(), null, comp, 0, 1)
        val infoMessageState: State<String?> = SnapshotStateKt.collectAsState(betSlipViewModel.infoMessage(), null, comp, 0, 1)
        // hasTax needs the total's tax text to be non-empty and not exactly "0.00". Example: ""
        // and "0.00" give false, "2.40" gives true. It decides whether the animated tax row shows
        // and which block draws the top divider under the list.
        val hasTax = taxationState.value.total().tax().length > 0 && taxationState.value.total().tax() != "0.00"
        // These four come from direct view-model calls rather than collected flows, and they are
        // read again on every run of this function.
        val showContinueState: State<Boolean> = betSlipViewModel.showContinueButton()
        val invalidMultipleState: State<Boolean> = betSlipViewModel.isInvalidMultiple()
        val isNonCombinable = betSlipViewModel.isNonCombinable()
        val betTypeTabs = betSlipViewModel.betTypeTabs()
        val betSlipForTabs = betSlipState.value
        // Each startReplaceGroup and endReplaceGroup pair wraps one remembered value. That keeps
        // the slot a rememberedValue call reads lined up with the slot its updateRememberedValue
        // wrote.
        comp.startReplaceGroup(-1834915611)
        // Keyed on the betslip value, so a new betslip rebuilds the derived state; between
        // rebuilds it still tracks betSlipState itself. Example: one event selection plus one
        // other selection gives 2, which is more than 1, so tabs show; a single selection hides
        // them.
        val tabsKeyChanged = comp.changed(betSlipForTabs)
        var showTabsValue = comp.rememberedValue()
        if (tabsKeyChanged || showTabsValue == Composer.Empty) {
            // Tabs are only shown when the betslip holds more than one selection
            showTabsValue = SnapshotStateKt.derivedStateOf {
                betSlipState.value.eventSelections().size + betSlipState.value.otherSelections().size > 1
            }
            comp.updateRememberedValue(showTabsValue)
        }
        val showTabsState = showTabsValue as State<Boolean>
        comp.endReplaceGroup()
        comp.startReplaceGroup(-1834910338)
        // The picker flag and the picker item are remembered with no keys, so they live as long as
        // this call stays composed. Only the free-bet click sets them, and only the picker's
        // dismiss clears the flag.
        var showPickerValue = comp.rememberedValue()
        if (showPickerValue == Composer.Empty) {
            showPickerValue = SnapshotStateKt.mutableStateOf(false)
            comp.updateRememberedValue(showPickerValue)
        }
        val showFreeBetPickerState = showPickerValue as MutableState<Boolean>
        comp.endReplaceGroup()
        comp.startReplaceGroup(-1834908156)
        var pickerItemValue = comp.rememberedValue()
        if (pickerItemValue == Composer.Empty) {
            // An empty BetUiItem fills the slot until a click stores the real item. The picker
            // reads the item only after showFreeBetPickerState turns true, and the same click that
            // stores the item sets that flag.
            val pickerItemState = SnapshotStateKt.mutableStateOf(BetUiItem())
            comp.updateRememberedValue(pickerItemState)
            pickerItemValue = pickerItemState
        }
        val freeBetPickerItemState = pickerItemValue as MutableState<BetUiItem>
        comp.endReplaceGroup()
        comp.startReplaceGroup(-1834904458)
        // Keyed on the view model and on the betSlipState holder, not its value. The lambda reads
        // betSlipState.value when clicked, so it sees the latest betslip without being rebuilt.
        val freeBetKeyChanged = comp.changedInstance(betSlipViewModel) or comp.changed(betSlipState)
        var freeBetClickValue = comp.rememberedValue()
        if (freeBetKeyChanged || freeBetClickValue == Composer.Empty) {
            // Clicking an item that already has a selected token sends that token back with
            // isSelected false. Otherwise the count of eligible tokens decides: more than one
            // stores the item and opens the picker, exactly one is applied at once with isSelected
            // true, and none does nothing. Example: 3 eligible tokens open the picker; 1 is
            // applied directly.
            freeBetClickValue = { betUiItem: BetUiItem ->
                val selectedToken = betUiItem.freeBetTokens().value.firstOrNull { it.isSelected }
                if (selectedToken != null) {
                    betSlipViewModel.applyFreeBet(betUiItem, selectedToken.copy(isSelected = false))
                } else {
                    val tokens: List<FreeBetToken> = BetSlipRules.freeBetsFor(betSlipState.value, betUiItem)
                    if (tokens.size > 1) {
                        freeBetPickerItemState.value = betUiItem
                        showFreeBetPickerState.value = true
                    } else if (tokens.size == 1) {
                        betSlipViewModel.applyFreeBet(betUiItem, tokens.first().copy(isSelected = true))
                    }
                }
            }
            comp.updateRememberedValue(freeBetClickValue)
        }
        val onFreeBetClicked = freeBetClickValue as (BetUiItem) -> Unit
        comp.endReplaceGroup()
        // minStake is read on every run. It is a key of both enablement states and of the continue
        // action, so a new limit rebuilds them.
        val minStake = betSlipViewModel.stakeLimits().minStake()
        val themeFlags = AppTheme.stableFlags
        // isRetail holds when the theme's brand equals this one Brand value. It switches the
        // footer to store labels, feeds stake validation and reaches every row for free-bet
        // subtitles.
        val isRetail = AppTheme.brand(comp, themeFlags) == Brand.OpapStore
        // payout() must return non-null here, since the !! on the next line throws otherwise.
        var payoutText: String? = taxationState.value.total().payout()
        // An empty or "0.00" payout is dropped, so the default stake text is shown instead.
        if (payoutText!!.length == 0 || payoutText == "0.00") {
            payoutText = null
        }
        // A payout is shown reformatted through Amounts.format. When it is null or does not parse
        // as a number, the view model's defaultStakeText is used. Example: "12.50" becomes
        // Amounts.format(12.5), while "0.00" or "n/a" fall back to the default.
        val amountText: String = payoutText?.toDoubleOrNull()?.let { Amounts.format(it) }
            ?: betSlipViewModel.defaultStakeText()
        // These snapshots serve only as keys. The derived state below reads betslip, placement and
        // multiple state through the State objects, but a new value here forces a rebuild with
        // freshly captured plain values.
        val betSlipForPlacing = betSlipState.value
        val placeBetForPlacing = placeBetStateState.value
        val invalidMultipleForPlacing = invalidMultipleState.value
        comp.startReplaceGroup(-1834865646)
        // The keys are combined with the non-short-circuit or, so every changed call runs on every
        // pass. With || a true early key would skip the later calls and shift the composer's
        // slots.
        val stakeKeysChanged = comp.changed(stakeButtonState) or comp.changed(amountText) or comp.changed(minStake)
        val betSlipKeyChanged = comp.changed(betSlipForPlacing) or stakeKeysChanged
        val canPlaceKeyChanged = comp.changed(placeBetForPlacing) or betSlipKeyChanged or
            // (dirty and 0x380) == 256 means valnevikErrorMessage (slot 2) reported "different". The
            // message is captured as a plain value, not read from state, so a change must rebuild
            // the derived state.
            comp.changed(invalidMultipleForPlacing) or ((dirty and 0x380) == 256)
        var canPlaceValue = comp.rememberedValue()
        if (canPlaceKeyChanged || canPlaceValue == Composer.Empty) {
            // Placing is allowed only when all of these hold: the stake button has changes or the
            // amount differs from a displayed zero amount; the betslip meets minStake; no
            // placement is loading; the multiple is valid; and valnevikErrorMessage is empty.
            canPlaceValue = SnapshotStateKt.derivedStateOf {
                (stakeButtonState.hasChanges() || amountText != AmountTexts.display(Amounts.format(0.0))) &&
                    BetSlipRules.meetsMinStake(betSlipState.value, minStake) &&
                    placeBetStateState.value != PlaceBetState.LOADING &&
                    !invalidMultipleState.value && valnevikErrorMessage.length == 0
            }
            comp.updateRememberedValue(canPlaceValue)
        }
        // canPlaceState.value is read when the footer arguments are gathered. A flip of the
        // derived result therefore recomposes this function, and the footer receives the new flag.
        val canPlaceState = canPlaceValue as State<Boolean>
        comp.endReplaceGroup()
        val betSlipForContinue = betSlipState.value
        val placeBetForContinue = placeBetStateState.value
        val invalidMultipleForContinue = invalidMultipleState.value
        comp.startReplaceGroup(-1834846739)
        // amountText is compared once here and folded into continueKeyChanged. Each changed call
        // consumes its own slot, so the number and order of these calls must stay the same between
        // runs.
        val amountChanged = comp.changed(amountText)
        val continueKeyChanged = comp.changed(betSlipForContinue) or amountChanged or
            comp.changed(placeBetForContinue) or comp.changed(invalidMultipleForContinue) or comp.changed(minStake)
        var continueEnabledValue = comp.rememberedValue()
        if (continueKeyChanged || continueEnabledValue == Composer.Empty) {
            // Continue needs an amount other than the formatted zero, the minimum stake met, no
            // placement loading and a valid multiple. Unlike placing, it ignores stake-button
            // changes and valnevikErrorMessage.
            continueEnabledValue = SnapshotStateKt.derivedStateOf {
                amountText != Amounts.format(0.0) && BetSlipRules.meetsMinStake(betSlipState.value, minStake) &&
                    placeBetStateState.value != PlaceBetState.LOADING && !invalidMultipleState.value
            }
            comp.updateRememberedValue(continueEnabledValue)
        }
        val continueEnabledState = continueEnabledValue as State<Boolean>
        comp.endReplaceGroup()
        // The content tap, the tab switch and the footer's keypad share this focus manager and
        // clear focus through it.
        val focusManager: FocusManager = comp.consume(CompositionLocalsKt.getLocalFocusManager())
        // The list state starts at the first item with offset 0 and is remembered, so the scroll
        // position survives recomposition. It is passed to the LazyColumn and read by
        // isScrolledState.
        val listState: LazyListState = LazyListStateKt.rememberLazyListState(0, 0, comp, 0, 3)
        comp.startReplaceGroup(-1834830170)
        var scrolledValue = comp.rememberedValue()
        if (scrolledValue == Composer.Empty) {
            // Remembered without keys because listState is itself remembered, and derivedStateOf
            // re-evaluates when snapshot state read inside it changes. Its result decides whether
            // extra dividers appear above the tax row and the blocks under the list.
            scrolledValue = SnapshotStateKt.derivedStateOf { listState.f() }
            comp.updateRememberedValue(scrolledValue)
        }
        val isScrolledState = scrolledValue as State<Boolean>
        comp.endReplaceGroup()
        val total: TotalModel = taxationState.value.total()
        comp.startReplaceGroup(-1834826847)
        // Rebuilt when the total changes; between rebuilds, showsTaxDetails is consulted only when
        // the derived state re-evaluates. The result is null when the view model hides details and
        // the total's details text otherwise, and it goes to TaxTotalRow.
        val totalChanged = comp.changed(total)
        var taxDetailsValue = comp.rememberedValue()
        if (totalChanged || taxDetailsValue == Composer.Empty) {
            taxDetailsValue = SnapshotStateKt.derivedStateOf {
                if (betSlipViewModel.showsTaxDetails()) taxationState.value.total().details() else null
            }
            comp.updateRememberedValue(taxDetailsValue)
        }
        val taxDetailsState = taxDetailsValue as State<String?>
        comp.endReplaceGroup()

        // The root column is emitted by hand. Its measure policy, key hash, locals and modifier
        // are built first; then a reusable node is started, created on first insertion or reused
        // later, and each property is pushed. Its endNode is the last of the three after the
        // content.
        val rootModifier = androidx.compose.foundation.b.d(Modifier, theme.backgroundColor(), null, 2, null)
        val rootPolicy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), comp, 0)
        val rootKeyHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0).hashCode()
        val rootLocals = comp.currentCompositionLocalMap
        val rootMaterialized = androidx.compose.ui.c.e(comp, rootModifier)
        val nodes = UiNode.Companion
        val rootFactory = nodes.factory()
        // invalidApplier throws, so composing this function without an applier fails before any
        // node is started.
        if (comp.applier == null) {
            ComposablesKt.invalidApplier()
        }
        comp.startReusableNode()
        if (comp.inserting) {
            comp.createNode(rootFactory)
        } else {
            comp.useNode()
        }
        val rootNode = NodeUpdater.of(comp)
        NodeUpdater.set(rootNode, rootPolicy, nodes.setMeasurePolicy())
        NodeUpdater.set(rootNode, rootLocals, nodes.setLocalMap())
        val rootSetKeyHash = nodes.setKeyHash()
        // The key hash is pushed only when the node is new or the remembered hash differs, so an
        // unchanged node is left alone on recomposition.
        if (rootNode.inserting || rootNode.rememberedValue() != rootKeyHash) {
            rootNode.updateRememberedValue(rootKeyHash)
            rootNode.apply(rootKeyHash, rootSetKeyHash)
        }
        NodeUpdater.set(rootNode, rootMaterialized, nodes.setModifier())
        // columnScope is the receiver for the weight on the list and for the AnimatedVisibility in
        // the footer.
        val columnScope = ColumnScopeInstance
        comp.startReplaceGroup(798753618)
        // The banner exists only while the error message is non-empty; the same empty check also
        // gates the place-bet derived state.
        if (valnevikErrorMessage.length > 0) {
            val bannerModifier = androidx.compose.foundation.layout.z.o(
                androidx.compose.foundation.b.d(
                    androidx.compose.foundation.layout.E.h(Modifier, 0.0f, 1, null),
                    theme.highlightColor(), null, 2, null
                ),
                Dimension.dp(16), Dimension.dp(4)
            )
            val bannerStyle = TextStyle.e(
                AppTheme.typography(comp, themeFlags).caption(), 0L, 0L, null, null, null, null, null, 0L, null,
                null, null, 0L, null, null, null, TextAlign.Companion.a(), 0, 0L, null, null, null, 0, 0, null,
                16744447, null
            )
            comp.startReplaceGroup(798766707)
            // onStoreInfoClicked is slot 7, bits 22 to 24, and 8388608 is 4 shifted 21 places, its
            // "different" value. The wrapper lambda is rebuilt only when the caller passed a new
            // callback; otherwise the banner gets the same instance and can skip.
            val storeInfoChanged = (dirty and 0x1c00000) == 8388608
            var storeInfoValue = comp.rememberedValue()
            if (storeInfoChanged || storeInfoValue == Composer.Empty) {
                storeInfoValue = { onStoreInfoClicked() }
                comp.updateRememberedValue(storeInfoValue)
            }
            val onBannerClick = storeInfoValue as () -> Unit
            comp.endReplaceGroup()
            // (dirty shr 3) and 0x70 moves valnevikErrorMessage's slot from bits 7-9 to bits 4-6,
            // matching its place as the banner's second argument.
            ValnevikErrorBanner.render(
                bannerModifier, valnevikErrorMessage, bannerStyle, onBannerClick, comp, (dirty shr 3) and 0x70, 0
            )
        }
        comp.endReplaceGroup()
        // The title is formatted with the total selection count, the same sum used for the tabs
        // test. Example: 2 event selections and 1 other selection format the title with 3.
        val title = R.string.format(
            R.string.betslip_title,
            arrayOf<Any>(betSlipState.value.eventSelections().size + betSlipState.value.otherSelections().size),
            comp, 0
        )
        comp.startReplaceGroup(798777086)
        // The clear and settings actions are keyed on the view model instance. Collapse is keyed
        // on its own parameter slot, so only a new callback rebuilds it.
        val clearChanged = comp.changedInstance(betSlipViewModel)
        var clearValue = comp.rememberedValue()
        if (clearChanged || clearValue == Composer.Empty) {
            clearValue = { betSlipViewModel.clearBetslip() }
            comp.updateRememberedValue(clearValue)
        }
        val onClear = clearValue as () -> Unit
        comp.endReplaceGroup()
        comp.startReplaceGroup(798779411)
        // onCollapsedClicked is slot 6, bits 19 to 21; 1048576 is 4 shifted 18 places, its
        // "different" value.
        val collapseChanged = (dirty and 0x380000) == 1048576
        var collapseValue = comp.rememberedValue()
        if (collapseChanged || collapseValue == Composer.Empty) {
            collapseValue = { onCollapsedClicked() }
            comp.updateRememberedValue(collapseValue)
        }
        val onCollapse = collapseValue as () -> Unit
        comp.endReplaceGroup()
        comp.startReplaceGroup(798781344)
        val settingsChanged = comp.changedInstance(betSlipViewModel)
        var settingsValue = comp.rememberedValue()
        if (settingsChanged || settingsValue == Composer.Empty) {
            settingsValue = { betSlipViewModel.openView(BetslipView.SETTINGS_VIEW) }
            comp.updateRememberedValue(settingsValue)
        }
        val onSettings = settingsValue as () -> Unit
        comp.endReplaceGroup()
        // dirty and 0xe000000 keeps theme's slot 8 in place, because theme is also the header's
        // ninth argument. The other arguments are fresh values or remembered lambdas, and their
        // slots are left at zero for the header to compare.
        BetslipHeader.render(
            title, null, onClear, false, onCollapse, 0.0f, false, onSettings, theme, 0L, comp,
            dirty and 0xe000000, 618
        )
        // Moves theme's flags from slot 8 (bits 25 to 27) down to slot 0, for callees that take
        // theme first. Example: a changed theme puts 67108864, which is bit 26, into dirty;
        // shifting right by 24 leaves 4, the "different" value for slot 0.
        val themeChanged = (dirty shr 24) and 0xe
        BetslipDivider.render(theme, null, comp, themeChanged, 2)
        comp.startReplaceGroup(798790914)
        // One interaction source for the content column, remembered with no keys so it is not
        // replaced while this call stays composed.
        var interactionValue = comp.rememberedValue()
        if (interactionValue == Composer.Empty) {
            interactionValue = InteractionSourceKt.MutableInteractionSource()
            comp.updateRememberedValue(interactionValue)
        }
        val interactionSource = interactionValue as MutableInteractionSource
        comp.endReplaceGroup()
        comp.startReplaceGroup(798793048)
        val focusChanged = comp.changedInstance(focusManager)
        var clearFocusValue = comp.rememberedValue()
        if (focusChanged || clearFocusValue == Composer.Empty) {
            // Tapping the content column clears keyboard focus. The lambda is rebuilt only when a
            // different focus manager is provided.
            clearFocusValue = { focusManager.clearFocus() }
            comp.updateRememberedValue(clearFocusValue)
        }
        val onContentClick = clearFocusValue as () -> Unit
        comp.endReplaceGroup()
        val contentModifier = androidx.compose.foundation.f.f(
            Modifier, interactionSource, null, false, null, null, onContentClick, 28, null
        )
        val contentPolicy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), comp, 0)
        val contentKeyHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0).hashCode()
        val contentLocals = comp.currentCompositionLocalMap
        val contentMaterialized = androidx.compose.ui.c.e(comp, contentModifier)
        val contentFactory = nodes.factory()
        if (comp.applier == null) {
            ComposablesKt.invalidApplier()
        }
        comp.startReusableNode()
        if (comp.inserting) {
            comp.createNode(contentFactory)
        } else {
            comp.useNode()
        }
        val contentNode = NodeUpdater.of(comp)
        NodeUpdater.set(contentNode, contentPolicy, nodes.setMeasurePolicy())
        NodeUpdater.set(contentNode, contentLocals, nodes.setLocalMap())
        val contentSetKeyHash = nodes.setKeyHash()
        if (contentNode.inserting || contentNode.rememberedValue() != contentKeyHash) {
            contentNode.updateRememberedValue(contentKeyHash)
            contentNode.apply(contentKeyHash, contentSetKeyHash)
        }
        NodeUpdater.set(contentNode, contentMaterialized, nodes.setModifier())
        comp.startReplaceGroup(2033104720)
        // showTabsState gates the tab row, and selectedTab is read fresh from the view model on
        // each run.
        if (showTabsState.value) {
            val selectedTab = betTypeTabs.selectedIndex()
            comp.startReplaceGroup(2033109503)
            val tabKeysChanged = comp.changedInstance(focusManager) or comp.changedInstance(betSlipViewModel)
            var tabSelectValue = comp.rememberedValue()
            if (tabKeysChanged || tabSelectValue == Composer.Empty) {
                // Focus is cleared before the tab changes, so a stake field being edited on the
                // old tab loses focus first.
                tabSelectValue = { index: Int ->
                    focusManager.clearFocus()
                    betSlipViewModel.selectTab(index)
                }
                comp.updateRememberedValue(tabSelectValue)
            }
            val onTabSelected = tabSelectValue as (Int) -> Unit
            comp.endReplaceGroup()
            // Shifting dirty right by 15 moves theme from slot 8 to slot 3, theme's place in
            // BetslipExpandedTabs. 0x180 sets both low bits of slot 2, the tab titles, so the
            // callee does not compare that top-level list and treats it as unchanged.
            BetslipExpandedTabs(
                selectedTab, onTabSelected, betslipTabTitles, theme, comp, ((dirty shr 15) and 0x1c00) or 0x180
            )
        }
        comp.endReplaceGroup()
        // Values for the list are passed as plain arguments, so the list content sees changes
        // through its own flags and remembered keys.
        val selectedTab = betTypeTabs.selectedIndex()
        val areTabsVisible = showTabsState.value
        val priceChangedBets = priceChangedBetsState.value
        val betSlipForList = betSlipState.value
        val placeBetForList = placeBetStateState.value
        val taxationForList = taxationState.value
        // A weight of 1 with fill false lets the list take the space left by the header and footer
        // without forcing it to fill that space.
        val listModifier = columnScope.weight(Modifier, 1.0f, false)
        comp.startReplaceGroup(2033145561)
        val selectionChanged = comp.changedInstance(betSlipViewModel)
        var selectionValue = comp.rememberedValue()
        if (selectionChanged || selectionValue == Composer.Empty) {
            // Row selection changes reach the view model as a SelectionChanged stake edit.
            selectionValue = { selected: Boolean ->
                betSlipViewModel.updateStake(StakeEditAction.SelectionChanged(selected))
            }
            comp.updateRememberedValue(selectionValue)
        }
        val onSelection = selectionValue as (Boolean) -> Unit
        comp.endReplaceGroup()
        // dirty shl 6 masked with 0x70000 moves taxLabelResId from slot 3 to slot 5, and dirty shl
        // 9 masked with 0x1c00000 moves lineChangedBets from slot 4 to slot 7. In the second word,
        // shl 3 moves the view model from slot 0 to slot 1 and shr 18 moves theme from slot 8 to
        // slot 2, each matching the callee's argument order.
        val shiftedDirty = dirty shl 6
        BetslipExpandedLazyContent(
            listState, selectedTab, isRetail, areTabsVisible, isNonCombinable, taxLabelResId, priceChangedBets,
            lineChangedBets, betSlipForList, placeBetForList, taxationForList, betSlipViewModel, theme,
            onFreeBetClicked, listModifier, minStake, onSelection, comp,
            (shiftedDirty and 0x70000) or ((dirty shl 9) and 0x1c00000),
            ((dirty shl 3) and 0x70) or ((dirty shr 18) and 0x380),
            0
        )
        // The footer column is the third hand-emitted node, nested inside the content column.
        // Everything down to the invalid-multiple message is its content.
        val footerModifier = androidx.compose.foundation.layout.E.h(Modifier, 0.0f, 1, null)
        val footerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), comp, 0)
        val footerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0).hashCode()
        val footerLocals = comp.currentCompositionLocalMap
        val footerMaterialized = androidx.compose.ui.c.e(comp, footerModifier)
        val footerFactory = nodes.factory()
        if (comp.applier == null) {
            ComposablesKt.invalidApplier()
        }
        comp.startReusableNode()
        if (comp.inserting) {
            comp.createNode(footerFactory)
        } else {
            comp.useNode()
        }
        val footerNode = NodeUpdater.of(comp)
        NodeUpdater.set(footerNode, footerPolicy, nodes.setMeasurePolicy())
        NodeUpdater.set(footerNode, footerLocals, nodes.setLocalMap())
        val footerSetKeyHash = nodes.setKeyHash()
        if (footerNode.inserting || footerNode.rememberedValue() != footerKeyHash) {
            footerNode.updateRememberedValue(footerKeyHash)
            footerNode.apply(footerKeyHash, footerSetKeyHash)
        }
        NodeUpdater.set(footerNode, footerMaterialized, nodes.setModifier())
        // Tax row body: a divider only when scrolled, then the tax total with the optional
        // details, then a bottom divider. All of it sits in one column node that
        // taxComposer.endNode closes.
        val taxRowContent = fun(visibilityScope: AnimatedVisibilityScope, taxComposer: Composer, taxChanged: Int) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1267675201, taxChanged, -1,
                    "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpanded.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BetslipExpanded.kt:269)"
                )
            }
            val taxPolicy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), taxComposer, 0)
            val taxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(taxComposer, 0).hashCode()
            val taxLocals = taxComposer.currentCompositionLocalMap
            val taxMaterialized = androidx.compose.ui.c.e(taxComposer, Modifier)
            val taxNodes = UiNode.Companion
            val taxFactory = taxNodes.factory()
            if (taxComposer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            taxComposer.startReusableNode()
            if (taxComposer.inserting) {
                taxComposer.createNode(taxFactory)
            } else {
                taxComposer.useNode()
            }
            val taxNode = NodeUpdater.of(taxComposer)
            NodeUpdater.set(taxNode, taxPolicy, taxNodes.setMeasurePolicy())
            NodeUpdater.set(taxNode, taxLocals, taxNodes.setLocalMap())
            val taxSetKeyHash = taxNodes.setKeyHash()
            if (taxNode.inserting || taxNode.rememberedValue() != taxKeyHash) {
                taxNode.updateRememberedValue(taxKeyHash)
                taxNode.apply(taxKeyHash, taxSetKeyHash)
            }
            NodeUpdater.set(taxNode, taxMaterialized, taxNodes.setModifier())
            taxComposer.startReplaceGroup(1219826219)
            if (isScrolledState.value) {
                BetslipDivider.render(theme, null, taxComposer, 0, 2)
            }
            taxComposer.endReplaceGroup()
            TaxTotalRow.render(
                taxLabelResId, taxationState.value.total().tax(), theme, null, null, false, taxDetailsState.value,
                taxComposer, 0, 56
            )
            BetslipDivider.render(theme, null, taxComposer, 0, 2)
            taxComposer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // The tax row is composed only while hasTax holds. Its lambda comes from
        // rememberComposableLambda, so it keeps one instance across recompositions.
        AnimatedVisibilityKt.AnimatedVisibility(
            columnScope, hasTax, null, null, null, null,
            ComposableLambdaKt.rememberComposableLambda(-1267675201, true, taxRowContent, comp, 54)
                as (AnimatedVisibilityScope, Composer, Int) -> Unit,
            comp, 1572870, 30
        )
        comp.startReplaceGroup(-30373529)
        // These rules leave exactly one top divider when the list is scrolled. The tax row draws
        // it when there is tax, otherwise the non-combinable block does, otherwise the standalone
        // check further down. Example: no tax, non-combinable and scrolled gives the divider here
        // and none at the later check.
        if (isNonCombinable) {
            comp.startReplaceGroup(-30372224)
            if (!hasTax && isScrolledState.value) {
                BetslipDivider.render(theme, null, comp, themeChanged, 2)
            }
            comp.endReplaceGroup()
            BetslipExpandedNonCombinableText(theme, comp, themeChanged)
            BetslipDivider.render(theme, null, comp, themeChanged, 2)
        }
        comp.endReplaceGroup()
        comp.startReplaceGroup(-30363455)
        // A divider is drawn here only when neither the tax row nor the non-combinable block drew
        // one.
        if (!hasTax && !isNonCombinable && isScrolledState.value) {
            BetslipDivider.render(theme, null, comp, themeChanged, 2)
        }
        comp.endReplaceGroup()
        val footerTab = betTypeTabs.selectedIndex()
        val showKeypad = showKeypadState.value
        val canPlaceBet = canPlaceState.value
        val betSlipForFooter = betSlipState.value
        val placeBetForFooter = placeBetStateState.value
        val taxationForFooter = taxationState.value
        val infoMessage = infoMessageState.value
        // Despite its name, this holds theme's flags: shifting right by 21 moves slot 8 (bits 25
        // to 27) to slot 1 (bits 4 to 6). It fills the footer's second word, where theme is
        // second, and serves as the continue button's flags, where theme is also the second
        // argument.
        val loginDialogChanged = (dirty shr 21) and 0x70
        // showValnevikError fills the footer's isLoggedIn position, so while it is false the place
        // action opens the login dialog. Its slot moves from 1 to 3, and betSlipViewModel moves
        // from slot 0 to slot 9. In the second word, showLoginDialog moves from slot 5 to slot 2.
        BetslipExpandedFooter(
            footerTab, showKeypad, isRetail, showValnevikError, canPlaceBet, betSlipForFooter, amountText,
            placeBetForFooter, taxationForFooter, betSlipViewModel, focusManager, theme, showLoginDialog, minStake,
            infoMessage, comp,
            (shiftedDirty and 0x1c00) or ((dirty shl 27) and 0x70000000),
            loginDialogChanged or ((dirty shr 9) and 0x380)
        )
        comp.startReplaceGroup(-30333208)
        // The continue button appears only while the view model's showContinueButton state is
        // true. Its enabled flag comes from the continue derived state.
        if (showContinueState.value) {
            val continueEnabled = continueEnabledState.value
            comp.startReplaceGroup(-30327079)
            val continueKeysChanged = comp.changed(betSlipState) or comp.changed(minStake) or
                comp.changed(isRetail) or comp.changedInstance(betSlipViewModel)
            var continueValue = comp.rememberedValue()
            if (continueKeysChanged || continueValue == Composer.Empty) {
                // Continue first validates stakes against minStake and the retail rules. Invalid
                // stakes show the minimum-stake error instead of moving on.
                val onContinue = {
                    if (!BetSlipRules.hasValidStakes(betSlipState.value, minStake, isRetail)) {
                        betSlipViewModel.showMinStakeError()
                    } else {
                        betSlipViewModel.onContinueClicked()
                    }
                }
                comp.updateRememberedValue(onContinue)
                continueValue = onContinue
            }
            val onContinueClick = continueValue as () -> Unit
            comp.endReplaceGroup()
            ContinueButton.render(continueEnabled, theme, onContinueClick, comp, loginDialogChanged)
        }
        comp.endReplaceGroup()
        comp.startReplaceGroup(-30311190)
        // The invalid-multiple note is shown under the footer while that view-model state is true,
        // formatted with the current minimum stake.
        if (invalidMultipleState.value) {
            BetslipExpandedInvalidMultipleMessage(theme, minStake, comp, themeChanged)
        }
        comp.endReplaceGroup()
        // The three endNode calls close the footer, content and root columns, in reverse of the
        // order they were started.
        comp.endNode()
        comp.endNode()
        comp.endNode()
        // The picker is composed after the root column closes, so it sits outside that column. It
        // is given BetSlipRules.allFreeBets for the whole betslip, a different call from the
        // per-item freeBetsFor that decided to open it.
        if (showFreeBetPickerState.value) {
            val pickerItem = freeBetPickerItemState.value
            val freeBets: List<FreeBetToken> = BetSlipRules.allFreeBets(betSlipState.value)
            comp.startReplaceGroup(-1834631686)
            var dismissValue = comp.rememberedValue()
            if (dismissValue == Composer.Empty) {
                // Dismiss only clears the flag. The stored picker item stays until the next click
                // replaces it.
                dismissValue = { showFreeBetPickerState.value = false }
                comp.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            comp.endReplaceGroup()
            comp.startReplaceGroup(-1834629443)
            val pickChanged = comp.changedInstance(betSlipViewModel)
            var pickValue = comp.rememberedValue()
            if (pickChanged || pickValue == Composer.Empty) {
                // Picking applies the chosen token with isSelected set to true.
                pickValue = { betUiItem: BetUiItem, freeBetToken: FreeBetToken ->
                    betSlipViewModel.applyFreeBet(betUiItem, freeBetToken.copy(isSelected = true))
                }
                comp.updateRememberedValue(pickValue)
            }
            val onFreeBetPicked = pickValue as (BetUiItem, FreeBetToken) -> Unit
            comp.endReplaceGroup()
            // themeChanged carries theme's slot 0. 0x6000 sets both low bits of slot 4, the
            // dismiss lambda, which is remembered with no keys and so never changes.
            FreeBetSelector.render(
                theme, pickerItem, freeBets, isRetail, onDismiss, onFreeBetPicked, comp, themeChanged or 0x6000
            )
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // endRestartGroup returns null when there is no scope to restart. Otherwise the registered
    // lambda calls this function again with the same arguments and bit 0 set, and a set bit 0
    // defeats the skip test, so the body runs.
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpanded(
            betSlipViewModel, showValnevikError, valnevikErrorMessage, taxLabelResId, lineChangedBets, showLoginDialog,
            onCollapsedClicked, onStoreInfoClicked, theme, scopeComposer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Adds one list item per other selection, each a column holding a SpecialBetRow and a divider.
 * bankerMode is passed to the row, and free bets are offered only in STAKE mode. Every element of
 * otherSelections must be a SpecialBetItem, since the cast inside the item throws otherwise.
 */
private fun LazyListScope.betslipExpandedOtherItems(
    isRetail: Boolean,
    areTabsVisible: Boolean,
    bankerMode: BankerSelectionMode,
    isNonCombinableState: Boolean,
    taxLabelResId: Int,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    minStake: Double,
    onSelection: (Boolean) -> Unit
) {
    val bets = betSlip.otherSelections()
    // contentType always gives null and the key argument is null, so items are keyed by position
    // and share one content type.
    val contentType: (Any?) -> Any? = { null }
    items(
        bets.size, null, { index: Int -> contentType(bets[index]) },
        ComposableLambdaKt.composableLambdaInstance(
            802480018, true,
            fun(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
                // Slot 0 tracks the item scope and slot 1 tracks the index; an index that changed
                // makes the item run again.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // shouldExecute is told whether any tracked slot failed to report "same", along
                // with bit 0 as the force flag. When it returns false, the item keeps its previous
                // output.
                if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    composer.skipToGroupEnd()
                    return
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                    )
                }
                val bet = bets[index] as SpecialBetItem
                composer.startReplaceGroup(588399854)
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), composer, 0)
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0).hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = androidx.compose.ui.c.e(composer, Modifier)
                val nodes = UiNode.Companion
                val factory = nodes.factory()
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val node = NodeUpdater.of(composer)
                NodeUpdater.set(node, policy, nodes.setMeasurePolicy())
                NodeUpdater.set(node, locals, nodes.setLocalMap())
                val setKeyHash = nodes.setKeyHash()
                if (node.inserting || node.rememberedValue() != keyHash) {
                    node.updateRememberedValue(keyHash)
                    node.apply(keyHash, setKeyHash)
                }
                NodeUpdater.set(node, materialized, nodes.setModifier())
                // The row's header is hidden exactly when tabs are not visible.
                val hideHeader = !areTabsVisible
                val freeBetTitle = BetslipTexts.freeBetTitle(betSlip, bet, composer, 0)
                val freeBetSubtitle = BetslipTexts.freeBetSubtitle(betSlip, bet, isRetail, composer, 0)
                val hasSelectedFreeBet = bet.freeBetTokens().value.any { it.isSelected }
                // Example: in STAKE mode with two eligible tokens, hasFreeBets is true. In BANKER
                // or NONE mode it is false however many tokens exist, while a token already
                // selected still shows through hasSelectedFreeBet.
                val hasFreeBets = bankerMode == BankerSelectionMode.STAKE &&
                    BetSlipRules.freeBetsFor(betSlip, bet).isNotEmpty()
                val freeBetInfo = FreeBetInfo(hasSelectedFreeBet, freeBetTitle, freeBetSubtitle, hasFreeBets, onFreeBetClicked)
                val totalTax = taxation.total().tax()
                // The bet's own tax text comes from the taxation entry with the same betId. With
                // no match betTax is null, while totalTax is still passed.
                val betTaxation: BetModelTaxation? = taxation.bets().firstOrNull { it.betId() == bet.betId() }
                val betTax = betTaxation?.taxText()
                val isLoading = placeBetLoadingState == PlaceBetState.LOADING
                composer.startReplaceGroup(1775734948)
                // The four actions are keyed on the view model and this bet's instance. Because
                // changedInstance compares by reference, an equal but new SpecialBetItem still
                // rebuilds them.
                val focusKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changedInstance(bet)
                var focusValue = composer.rememberedValue()
                if (focusKeysChanged || focusValue == Composer.Empty) {
                    focusValue = { focused: Boolean -> betSlipViewModel.onStakeFocusChanged(bet, focused) }
                    composer.updateRememberedValue(focusValue)
                }
                val onStakeFocus = focusValue as (Boolean) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1775745833)
                val removeKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changedInstance(bet)
                var removeValue = composer.rememberedValue()
                if (removeKeysChanged || removeValue == Composer.Empty) {
                    removeValue = { betSlipViewModel.removeBet(bet) }
                    composer.updateRememberedValue(removeValue)
                }
                val onRemove = removeValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1775753019)
                val bankerKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changedInstance(bet)
                var bankerValue = composer.rememberedValue()
                if (bankerKeysChanged || bankerValue == Composer.Empty) {
                    bankerValue = { betSlipViewModel.toggleBanker(bet) }
                    composer.updateRememberedValue(bankerValue)
                }
                val onBankerClick = bankerValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1775798344)
                val selectKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changedInstance(bet)
                var selectValue = composer.rememberedValue()
                if (selectKeysChanged || selectValue == Composer.Empty) {
                    selectValue = { betSlipViewModel.selectBet(bet) }
                    composer.updateRememberedValue(selectValue)
                }
                val onSelect = selectValue as () -> Unit
                composer.endReplaceGroup()
                SpecialBetRow.render(
                    hideHeader, true, bet, onStakeFocus, onRemove, bankerMode, onBankerClick, isNonCombinableState,
                    freeBetInfo, totalTax, null, taxLabelResId, betTax, onSelect, isLoading, theme, minStake,
                    onSelection, composer, 48, 0, 1024
                )
                BetslipDivider.render(theme, null, composer, 0, 2)
                // endNode closes the column started above, and endReplaceGroup then closes the
                // group opened before it, in reverse order.
                composer.endNode()
                composer.endReplaceGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        ) as (LazyItemScope, Int, Composer, Int) -> Unit
    )
}

/**
 * Builds the stake tab in list order: other selections, then event selections, both in STAKE mode,
 * then the single-fold system bet item.
 */
private fun LazyListScope.betslipExpandedStakeContent(
    isRetail: Boolean,
    areTabsVisible: Boolean,
    isNonCombinableState: Boolean,
    taxLabelResId: Int,
    priceChangedBets: ImmutableList<String>,
    lineChangedBets: ImmutableList<String>,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    minStake: Double,
    onSelection: (Boolean) -> Unit
) {
    betslipExpandedOtherItems(
        isRetail, areTabsVisible, BankerSelectionMode.STAKE, isNonCombinableState, taxLabelResId, betSlip,
        placeBetLoadingState, taxation, betSlipViewModel, theme, onFreeBetClicked, minStake, onSelection
    )
    betslipExpandedSelectionItems(
        isRetail, SelectionStakeMode.STAKE, isNonCombinableState, taxLabelResId, priceChangedBets, lineChangedBets,
        betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme, onFreeBetClicked, minStake,
        onSelection
    )
    betslipExpandedStraightAccumulatorItem(
        isRetail, taxLabelResId, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme,
        onFreeBetClicked, minStake, onSelection
    )
}

/**
 * Adds one item per event selection, and each element must be a SelectionBetItem for the cast
 * inside the item. stakeMode sets the row's mode and also decides whether free bets are offered:
 * only STAKE allows them.
 */
private fun LazyListScope.betslipExpandedSelectionItems(
    isRetail: Boolean,
    stakeMode: SelectionStakeMode,
    isNonCombinableState: Boolean,
    taxLabelResId: Int,
    priceChangedBets: ImmutableList<String>,
    lineChangedBets: ImmutableList<String>,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    minStake: Double,
    onSelection: (Boolean) -> Unit
) {
    val bets = betSlip.eventSelections()
    val contentType: (Any?) -> Any? = { null }
    items(
        bets.size, null, { index: Int -> contentType(bets[index]) },
        ComposableLambdaKt.composableLambdaInstance(
            802480018, true,
            fun(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    composer.skipToGroupEnd()
                    return
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                    )
                }
                val bet = bets[index] as SelectionBetItem
                composer.startReplaceGroup(-1998087682)
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), composer, 0)
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0).hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = androidx.compose.ui.c.e(composer, Modifier)
                val nodes = UiNode.Companion
                val factory = nodes.factory()
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val node = NodeUpdater.of(composer)
                NodeUpdater.set(node, policy, nodes.setMeasurePolicy())
                NodeUpdater.set(node, locals, nodes.setLocalMap())
                val setKeyHash = nodes.setKeyHash()
                if (node.inserting || node.rememberedValue() != keyHash) {
                    node.updateRememberedValue(keyHash)
                    node.apply(keyHash, setKeyHash)
                }
                NodeUpdater.set(node, materialized, nodes.setModifier())
                composer.startReplaceGroup(-647633835)
                // Unlike the other-selection rows, these actions are keyed with changed, which
                // compares by equals. A new SelectionBetItem equal to the old one keeps the
                // existing lambdas.
                val focusKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(bet)
                var focusValue = composer.rememberedValue()
                if (focusKeysChanged || focusValue == Composer.Empty) {
                    focusValue = { focused: Boolean -> betSlipViewModel.onStakeFocusChanged(bet, focused) }
                    composer.updateRememberedValue(focusValue)
                }
                val onStakeFocus = focusValue as (Boolean) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-647619671)
                val removeKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(bet)
                var removeValue = composer.rememberedValue()
                if (removeKeysChanged || removeValue == Composer.Empty) {
                    removeValue = { betSlipViewModel.removeBet(bet) }
                    composer.updateRememberedValue(removeValue)
                }
                val onRemove = removeValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-647614528)
                val bankerKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(bet)
                var bankerValue = composer.rememberedValue()
                if (bankerKeysChanged || bankerValue == Composer.Empty) {
                    bankerValue = { betSlipViewModel.toggleBanker(bet) }
                    composer.updateRememberedValue(bankerValue)
                }
                val onBankerClick = bankerValue as () -> Unit
                composer.endReplaceGroup()
                val freeBetTitle = BetslipTexts.freeBetTitle(betSlip, bet, composer, 0)
                val freeBetSubtitle = BetslipTexts.freeBetSubtitle(betSlip, bet, isRetail, composer, 0)
                val hasSelectedFreeBet = bet.freeBetTokens().value.any { it.isSelected }
                val hasFreeBets = stakeMode == SelectionStakeMode.STAKE &&
                    BetSlipRules.freeBetsFor(betSlip, bet).isNotEmpty()
                val freeBetInfo = FreeBetInfo(hasSelectedFreeBet, freeBetTitle, freeBetSubtitle, hasFreeBets, onFreeBetClicked)
                // betTax is null when taxation has no entry for this betId, and the row then gets
                // no per-bet tax text.
                val betTaxation: BetModelTaxation? = taxation.bets().firstOrNull { it.betId() == bet.betId() }
                val betTax = betTaxation?.taxText()
                composer.startReplaceGroup(-647576354)
                val selectKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(bet)
                var selectValue = composer.rememberedValue()
                if (selectKeysChanged || selectValue == Composer.Empty) {
                    selectValue = { betSlipViewModel.selectBet(bet) }
                    composer.updateRememberedValue(selectValue)
                }
                val onSelect = selectValue as () -> Unit
                composer.endReplaceGroup()
                SelectionBetRow.render(
                    bet, onStakeFocus, priceChangedBets, lineChangedBets, false, onRemove, stakeMode, onBankerClick,
                    isNonCombinableState, freeBetInfo, betTax, null, null, taxLabelResId, onSelect,
                    placeBetLoadingState == PlaceBetState.LOADING, theme, minStake, onSelection, composer,
                    24576, 0, 6144
                )
                BetslipDivider.render(theme, null, composer, 0, 2)
                composer.endNode()
                composer.endReplaceGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        ) as (LazyItemScope, Int, Composer, Int) -> Unit
    )
}

/**
 * Adds a single item that renders the first system bet with exactly one fold, if there is one.
 * When none exists, the item still takes a place in the list but draws nothing. Free bets are
 * offered for it whenever some are eligible, on either tab.
 */
private fun LazyListScope.betslipExpandedStraightAccumulatorItem(
    isRetail: Boolean,
    taxLabelResId: Int,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    minStake: Double,
    onSelection: (Boolean) -> Unit
) {
    item(
        content = ComposableLambdaKt.composableLambdaInstance(
            -1170493333, true,
            fun(itemScope: LazyItemScope, composer: Composer, changed: Int) {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1170493333, changed, -1,
                        "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.betslipExpandedStraightAccumulatorItem.<anonymous> (BetslipExpanded.kt:662)"
                    )
                }
                // Only the first single-fold system bet is shown. The system tab's multi-fold list
                // leaves folds of 1 empty, so the same bet is not drawn twice.
                val systemBet = betSlip.systemBets().firstOrNull { it.folds() == 1 }
                if (systemBet != null) {
                    val stakeButtonState = betSlip.stakeButtonState()
                    val freeBetTitle = BetslipTexts.freeBetTitle(betSlip, systemBet, composer, 0)
                    val freeBetSubtitle = BetslipTexts.freeBetSubtitle(betSlip, systemBet, isRetail, composer, 0)
                    val hasSelectedFreeBet = systemBet.freeBetTokens().value.any { it.isSelected }
                    val hasFreeBets = BetSlipRules.freeBetsFor(betSlip, systemBet).isNotEmpty()
                    val freeBetInfo = FreeBetInfo(
                        hasSelectedFreeBet, freeBetTitle, freeBetSubtitle, hasFreeBets, onFreeBetClicked
                    )
                    val betTaxation: BetModelTaxation? =
                        taxation.bets().firstOrNull { it.betId() == systemBet.betId() }
                    val betTax = betTaxation?.taxText()
                    val isLoading = placeBetLoadingState == PlaceBetState.LOADING
                    composer.startReplaceGroup(1041446439)
                    val focusKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(systemBet)
                    var focusValue = composer.rememberedValue()
                    if (focusKeysChanged || focusValue == Composer.Empty) {
                        // Focus runs three calls in order: select this system bet, send a
                        // FocusChanged stake edit, then show or hide the keypad to match focus.
                        focusValue = { focused: Boolean ->
                            betSlipViewModel.selectSystemBet(systemBet)
                            betSlipViewModel.updateStake(StakeEditAction.FocusChanged(focused))
                            betSlipViewModel.setKeypadVisible(focused)
                        }
                        composer.updateRememberedValue(focusValue)
                    }
                    val onStakeFocus = focusValue as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1041481337)
                    val selectKeysChanged = composer.changedInstance(betSlipViewModel) or composer.changed(systemBet)
                    var selectValue = composer.rememberedValue()
                    if (selectKeysChanged || selectValue == Composer.Empty) {
                        selectValue = { betSlipViewModel.selectSystemBet(systemBet) }
                        composer.updateRememberedValue(selectValue)
                    }
                    val onSelect = selectValue as () -> Unit
                    composer.endReplaceGroup()
                    SystemBetRow.render(
                        systemBet, onStakeFocus, stakeButtonState, false, null, freeBetInfo, null, taxLabelResId, null,
                        betTax, onSelect, isLoading, theme, minStake, onSelection, composer, 0, 0, 344
                    )
                    BetslipDivider.render(theme, null, composer, 0, 2)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        )
    )
}

/**
 * Builds the system tab. Other and event selections use BANKER mode when the view model enables
 * bankers and NONE otherwise, so neither offers free bets. Then come the single-fold item, the
 * combined system bet if present, and the multi-fold system bets.
 */
private fun LazyListScope.betslipExpandedSystemContent(
    isRetail: Boolean,
    areTabsVisible: Boolean,
    isNonCombinableState: Boolean,
    taxLabelResId: Int,
    priceChangedBets: ImmutableList<String>,
    lineChangedBets: ImmutableList<String>,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    minStake: Double,
    onSelection: (Boolean) -> Unit
) {
    val bankerEnabled = betSlipViewModel.isBankerEnabled()
    betslipExpandedOtherItems(
        isRetail, areTabsVisible, if (bankerEnabled) BankerSelectionMode.BANKER else BankerSelectionMode.NONE,
        isNonCombinableState, taxLabelResId, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme,
        onFreeBetClicked, minStake, onSelection
    )
    betslipExpandedSelectionItems(
        isRetail, if (bankerEnabled) SelectionStakeMode.BANKER else SelectionStakeMode.NONE, isNonCombinableState,
        taxLabelResId, priceChangedBets, lineChangedBets, betSlip, placeBetLoadingState, taxation,
        betSlipViewModel, theme, onFreeBetClicked, minStake, onSelection
    )
    betslipExpandedStraightAccumulatorItem(
        isRetail, taxLabelResId, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme,
        onFreeBetClicked, minStake, onSelection
    )
    // hasCombinedBet decides whether the item is added. combinedSystemBet may still return null,
    // and the item then draws nothing.
    if (BetSlipRules.hasCombinedBet(betSlip)) {
        item(
            content = ComposableLambdaKt.composableLambdaInstance(
                1012378203, true,
                fun(itemScope: LazyItemScope, composer: Composer, changed: Int) {
                    if ((changed and 0x11) == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1012378203, changed, -1,
                            "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.betslipExpandedSystemContent.<anonymous> (BetslipExpanded.kt:766)"
                        )
                    }
                    val combinedBet = betSlip.combinedSystemBet()
                    if (combinedBet != null) {
                        val stakeButtonState = betSlip.stakeButtonState()
                        val freeBetTitle = BetslipTexts.freeBetTitle(betSlip, combinedBet, composer, 0)
                        val freeBetSubtitle = BetslipTexts.freeBetSubtitle(betSlip, combinedBet, isRetail, composer, 0)
                        val hasSelectedFreeBet = combinedBet.freeBetTokens().value.any { it.isSelected }
                        val hasFreeBets = BetSlipRules.freeBetsFor(betSlip, combinedBet).isNotEmpty()
                        val freeBetInfo = FreeBetInfo(
                            hasSelectedFreeBet, freeBetTitle, freeBetSubtitle, hasFreeBets, onFreeBetClicked
                        )
                        val betTaxation: BetModelTaxation? =
                            taxation.bets().firstOrNull { it.betId() == combinedBet.betId() }
                        val betTax = betTaxation?.taxText()
                        val isLoading = placeBetLoadingState == PlaceBetState.LOADING
                        composer.startReplaceGroup(-1638312254)
                        val focusKeysChanged =
                            composer.changedInstance(betSlipViewModel) or composer.changed(combinedBet)
                        var focusValue = composer.rememberedValue()
                        if (focusKeysChanged || focusValue == Composer.Empty) {
                            // Same three-step focus handling as the single-fold item, applied to
                            // the combined bet.
                            focusValue = { focused: Boolean ->
                                betSlipViewModel.selectSystemBet(combinedBet)
                                betSlipViewModel.updateStake(StakeEditAction.FocusChanged(focused))
                                betSlipViewModel.setKeypadVisible(focused)
                            }
                            composer.updateRememberedValue(focusValue)
                        }
                        val onStakeFocus = focusValue as (Boolean) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1638272828)
                        val selectKeysChanged =
                            composer.changedInstance(betSlipViewModel) or composer.changed(combinedBet)
                        var selectValue = composer.rememberedValue()
                        if (selectKeysChanged || selectValue == Composer.Empty) {
                            selectValue = { betSlipViewModel.selectSystemBet(combinedBet) }
                            composer.updateRememberedValue(selectValue)
                        }
                        val onSelect = selectValue as () -> Unit
                        composer.endReplaceGroup()
                        SystemBetRow.render(
                            combinedBet, onStakeFocus, stakeButtonState, false, null, freeBetInfo, null, taxLabelResId,
                            null, betTax, onSelect, isLoading, theme, minStake, onSelection, composer, 3072, 0, 336
                        )
                        BetslipDivider.render(theme, null, composer, 0, 2)
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            )
        )
    }
    // The multi-fold list is added only when some system bet has more than one fold, but it walks
    // every system bet and leaves folds of 1 empty. Example: folds 1, 2 and 3 add three items; the
    // first draws nothing because the single-fold item above already showed that bet.
    if (betSlip.systemBets().any { it.folds() > 1 }) {
        val systemBets = betSlip.systemBets()
        val contentType: (Any?) -> Any? = { null }
        items(
            systemBets.size, null, { index: Int -> contentType(systemBets[index]) },
            ComposableLambdaKt.composableLambdaInstance(
                802480018, true,
                fun(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
                    var dirty = if ((changed and 6) == 0) {
                        changed or (if (composer.changed(itemScope)) 4 else 2)
                    } else {
                        changed
                    }
                    if ((changed and 0x30) == 0) {
                        dirty = dirty or (if (composer.changed(index)) 32 else 16)
                    }
                    if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            802480018, dirty, -1,
                            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                        )
                    }
                    // Every system bet must be a SystemBetItem for this cast.
                    val systemBet = systemBets[index] as SystemBetItem
                    composer.startReplaceGroup(1823217130)
                    composer.startReplaceGroup(1444286777)
                    if (systemBet.folds() != 1) {
                        val stakeButtonState = betSlip.stakeButtonState()
                        val freeBetTitle = BetslipTexts.freeBetTitle(betSlip, systemBet, composer, 0)
                        val freeBetSubtitle = BetslipTexts.freeBetSubtitle(betSlip, systemBet, isRetail, composer, 0)
                        val hasSelectedFreeBet = systemBet.freeBetTokens().value.any { it.isSelected }
                        val hasFreeBets = BetSlipRules.freeBetsFor(betSlip, systemBet).isNotEmpty()
                        val freeBetInfo = FreeBetInfo(
                            hasSelectedFreeBet, freeBetTitle, freeBetSubtitle, hasFreeBets, onFreeBetClicked
                        )
                        val betTaxation: BetModelTaxation? =
                            taxation.bets().firstOrNull { it.betId() == systemBet.betId() }
                        val betTax = betTaxation?.taxText()
                        val isLoading = placeBetLoadingState == PlaceBetState.LOADING
                        composer.startReplaceGroup(1444292169)
                        val focusKeysChanged =
                            composer.changedInstance(betSlipViewModel) or composer.changed(systemBet)
                        var focusValue = composer.rememberedValue()
                        if (focusKeysChanged || focusValue == Composer.Empty) {
                            focusValue = { focused: Boolean ->
                                betSlipViewModel.selectSystemBet(systemBet)
                                betSlipViewModel.updateStake(StakeEditAction.FocusChanged(focused))
                                betSlipViewModel.setKeypadVisible(focused)
                            }
                            composer.updateRememberedValue(focusValue)
                        }
                        val onStakeFocus = focusValue as (Boolean) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1444335469)
                        val selectKeysChanged =
                            composer.changedInstance(betSlipViewModel) or composer.changed(systemBet)
                        var selectValue = composer.rememberedValue()
                        if (selectKeysChanged || selectValue == Composer.Empty) {
                            selectValue = { betSlipViewModel.selectSystemBet(systemBet) }
                            composer.updateRememberedValue(selectValue)
                        }
                        val onSelect = selectValue as () -> Unit
                        composer.endReplaceGroup()
                        SystemBetRow.render(
                            systemBet, onStakeFocus, stakeButtonState, false, null, freeBetInfo, null, taxLabelResId,
                            null, betTax, onSelect, isLoading, theme, minStake, onSelection, composer, 3072, 0, 336
                        )
                        BetslipDivider.render(theme, null, composer, 0, 2)
                    }
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            ) as (LazyItemScope, Int, Composer, Int) -> Unit
        )
    }
}

/**
 * Draws the place-bet area: an optional info message, then the stake keypad footer when showKeypad
 * is true, or the plain place-bet footer otherwise. It builds the button labels, decides the
 * footer note and owns the place action that both footers use. isLoggedIn decides whether placing
 * opens the login dialog.
 */
private fun BetslipExpandedFooter(
    selectedTab: Int,
    showKeypad: Boolean,
    isRetail: Boolean,
    isLoggedIn: Boolean,
    canPlaceBet: Boolean,
    betSlip: BetSlip,
    amountText: String,
    placeBetState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    focusManager: FocusManager,
    theme: OverAskTheme,
    showLoginDialog: () -> Unit,
    minStake: Double,
    infoMessage: String?,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    var dirty = changed
    var dirty1 = changed1
    val comp = composer.startRestartGroup(260251613)
    // Ten parameters fill the first flags word and five fill the second. Both use the same
    // three-bit slot scheme, and dirty1 starts its slots again at bit 1.
    if ((changed and 6) == 0) {
        dirty = (if (comp.changed(selectedTab)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.changed(showKeypad)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.changed(isRetail)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.changed(isLoggedIn)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.changed(canPlaceBet)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (comp.changed(betSlip)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (comp.changed(amountText)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (comp.changed(placeBetState)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (comp.changedInstance(taxation)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (comp.changedInstance(betSlipViewModel)) 536870912 else 268435456)
    }
    if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (comp.changedInstance(focusManager)) 4 else 2)
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (comp.changed(theme)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (comp.changedInstance(showLoginDialog)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (comp.changed(minStake)) 2048 else 1024)
    }
    dirty1 = if ((changed1 and 0x6000) == 0) {
        dirty1 or (if (comp.changed(infoMessage)) 16384 else 8192)
    } else {
        dirty1
    }
    // Skipping needs the low bit of each of the ten slots in dirty and the five in dirty1, bit 0
    // clear in both words, and a composer that allows skipping.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x2493) == 9362 && comp.skipping) {
        comp.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                260251613, dirty, dirty1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedFooter (BetslipExpanded.kt:880)"
            )
        }
        val stakeButtonState = betSlip.stakeButtonState()
        val isCombined = betSlip.isCombined()
        // All three texts embed the amount, so the labels show the stake. The store check below
        // decides which two are used.
        val placeBetText = R.string.format(R.string.betslip_place_bet, arrayOf<Any>(amountText), comp, 0)
        val storePlaceBetText = R.string.format(R.string.betslip_place_bet_store, arrayOf<Any>(amountText), comp, 0)
        val secondaryText = R.string.format(R.string.betslip_place_bet_secondary, arrayOf<Any>(amountText), comp, 0)
        val storeCode: CharSequence = betSlipViewModel.storeCode()
        comp.startReplaceGroup(-602631643)
        val labels: Pair<String, String>
        // In retail with a non-empty store code, both labels get " / " plus the formatted store
        // suffix appended. Otherwise the plain place-bet and secondary texts are used.
        if (isRetail && storeCode.length > 0) {
            val storeSuffix = R.string.format(R.string.betslip_store_suffix, arrayOf<Any>(storeCode), comp, 0)
            labels = "$storePlaceBetText / $storeSuffix" to "$secondaryText / $storeSuffix"
        } else {
            labels = placeBetText to secondaryText
        }
        comp.endReplaceGroup()
        val (primaryLabel, secondaryLabel) = labels
        // The note starts as the total's label. The keypad footer receives this note, while the
        // plain footer reads the label directly.
        var footerNote: String? = taxation.total().label()
        // On the system tab the note is hidden as soon as a multi-fold bet has a stake
        if (selectedTab == 1 && betSlip.systemBets().any { it.folds() > 1 && it.stake().value != 0.0f }) {
            footerNote = null
        }
        comp.startReplaceGroup(-602612884)
        // These keys are exactly what the place action captures: isLoggedIn (slot 3),
        // showLoginDialog (second word, slot 2), betSlip (slot 5), minStake (second word, slot 3)
        // and isRetail (slot 2). Each is tested for its "different" value, plus the view model by
        // instance. The existing flags are reused instead of calling changed again.
        val placeKeysChanged = ((dirty and 0x1c00) == 2048) or ((dirty1 and 0x380) == 256) or
            ((dirty and 0x70000) == 131072) or ((dirty1 and 0x1c00) == 2048) or ((dirty and 0x380) == 256) or
            comp.changedInstance(betSlipViewModel)
        var placeValue = comp.rememberedValue()
        if (placeKeysChanged || placeValue == Composer.Empty) {
            // The checks run in order. A logged-out user only sees the login dialog, and a
            // logged-in user with invalid stakes sees the minimum-stake error. Only when both
            // checks pass is the bet placed.
            placeValue = {
                if (!isLoggedIn) {
                    showLoginDialog()
                } else if (!BetSlipRules.hasValidStakes(betSlip, minStake, isRetail)) {
                    betSlipViewModel.showMinStakeError()
                } else {
                    betSlipViewModel.placeBet()
                }
            }
            comp.updateRememberedValue(placeValue)
        }
        val onPlaceBet = placeValue as () -> Unit
        comp.endReplaceGroup()
        comp.startReplaceGroup(-602603626)
        if (infoMessage != null) {
            InfoMessage.render(infoMessage, theme.messageColor(), comp, 0)
        }
        comp.endReplaceGroup()
        if (showKeypad) {
            comp.startReplaceGroup(-1500653252)
            comp.startReplaceGroup(-602595532)
            val updateStakeChanged = comp.changedInstance(betSlipViewModel)
            var updateStakeValue = comp.rememberedValue()
            if (updateStakeChanged || updateStakeValue == Composer.Empty) {
                // The stake-edit callback is a bound method reference, rebuilt only for a new view
                // model.
                updateStakeValue = betSlipViewModel::updateStake
                comp.updateRememberedValue(updateStakeValue)
            }
            val onStakeEdit = updateStakeValue as (StakeEditAction) -> Unit
            comp.endReplaceGroup()
            comp.startReplaceGroup(-602593608)
            val focusChanged = comp.changedInstance(focusManager)
            var clearFocusValue = comp.rememberedValue()
            if (focusChanged || clearFocusValue == Composer.Empty) {
                // Passing true forces focus to clear.
                clearFocusValue = { focusManager.clearFocus(true) }
                comp.updateRememberedValue(clearFocusValue)
            }
            val onClearFocus = clearFocusValue as () -> Unit
            comp.endReplaceGroup()
            comp.startReplaceGroup(-602591345)
            // onPlaceBet is also a key, so when the place action is rebuilt, the button lambda
            // captures the new one.
            val buttonKeysChanged = comp.changed(stakeButtonState) or comp.changedInstance(betSlipViewModel) or
                comp.changed(onPlaceBet)
            var buttonValue = comp.rememberedValue()
            if (buttonKeysChanged || buttonValue == Composer.Empty) {
                // A blocked button does nothing. Otherwise pending changes are accepted first, and
                // only a button without changes places the bet through onPlaceBet.
                buttonValue = {
                    if (!stakeButtonState.isBlocked()) {
                        if (stakeButtonState.hasChanges()) {
                            betSlipViewModel.acceptChanges()
                        } else {
                            onPlaceBet()
                        }
                    }
                }
                comp.updateRememberedValue(buttonValue)
            }
            val onButtonClick = buttonValue as () -> Unit
            comp.endReplaceGroup()
            // The hint builder takes Resources, read from the value consumed from the composition
            // local.
            val resources: Resources = comp.consume(AndroidCompositionLocals_androidKt.g()).resources
            val stakeHint = BetslipTexts.stakeHint(
                minStake, false, BetSlipRules.isBelowMinStake(betSlip, minStake),
                !BetSlipRules.hasValidStakes(betSlip, minStake, isRetail), resources, 2, null
            )
            comp.startReplaceGroup(-602569071)
            // Label priority is secondary, then accept-changes, then primary. Example: a state
            // that is both secondary and has changes shows the secondary label, while a click
            // still accepts the changes.
            val buttonLabel = if (stakeButtonState.isSecondary()) {
                secondaryLabel
            } else if (stakeButtonState.hasChanges()) {
                R.string.get(R.string.betslip_accept_changes, comp, 0)
            } else {
                primaryLabel
            }
            comp.endReplaceGroup()
            // shr 3 of dirty1 moves theme from slot 1 to slot 0. shl 6 of dirty masked with
            // 0x70000000 moves placeBetState from slot 7 to slot 9, its position in the keypad
            // footer.
            StakeKeypadFooter.render(
                theme, onStakeEdit, onClearFocus, onButtonClick, stakeButtonState, stakeHint, buttonLabel,
                canPlaceBet && !stakeButtonState.isBlocked(), footerNote, placeBetState, isCombined, comp,
                ((dirty1 shr 3) and 0xe) or (0x70000000 and (dirty shl 6)), 0, 0
            )
            comp.endReplaceGroup()
        } else {
            comp.startReplaceGroup(-1499252424)
            val resources: Resources = comp.consume(AndroidCompositionLocals_androidKt.g()).resources
            // The plain footer chooses only between the primary and secondary labels and uses the
            // total's label, so the system-tab note rule does not reach it. shr 6 moves
            // placeBetState from slot 7 to slot 5, its position here.
            PlaceBetFooter.render(
                BetslipTexts.stakeSummary(
                    minStake, isCombined, BetSlipRules.isBelowMinStake(betSlip, minStake),
                    !BetSlipRules.hasValidStakes(betSlip, minStake, isRetail), resources
                ),
                onPlaceBet, stakeButtonState, if (!stakeButtonState.isSecondary()) primaryLabel else secondaryLabel,
                canPlaceBet && !stakeButtonState.isBlocked(), placeBetState, null, taxation.total().label(), comp,
                (dirty shr 6) and 0x70000, 64
            )
            comp.endReplaceGroup()
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // The restart call sets bit 0 only in the first word, which is enough to defeat the skip test.
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpandedFooter(
            selectedTab, showKeypad, isRetail, isLoggedIn, canPlaceBet, betSlip, amountText, placeBetState, taxation,
            betSlipViewModel, focusManager, theme, showLoginDialog, minStake, infoMessage, scopeComposer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1), RecomposeScopeImplKt.updateChangedFlags(changed1)
        )
    }
}

/**
 * Shows the invalid-multiple notice: a full-width box holding one caption text, formatted with
 * minStake through Amounts.formatValue.
 */
private fun BetslipExpandedInvalidMultipleMessage(theme: OverAskTheme, minStake: Double, composer: Composer, changed: Int) {
    var dirty = changed
    val comp = composer.startRestartGroup(528505003)
    if ((changed and 6) == 0) {
        dirty = (if (comp.changed(theme)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.changed(minStake)) 32 else 16)
    }
    // Both slots, theme and minStake, must report "same" before the box can be skipped.
    if ((dirty and 0x13) == 18 && comp.skipping) {
        comp.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                528505003, dirty, -1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedInvalidMultipleMessage (BetslipExpanded.kt:982)"
            )
        }
        val boxModifier = androidx.compose.foundation.layout.E.h(
            androidx.compose.foundation.b.d(Modifier, theme.highlightColor(), null, 2, null), 0.0f, 1, null
        )
        val boxPolicy = androidx.compose.foundation.layout.h.i(Alignment.Companion.e(), false)
        val keyHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0).hashCode()
        val locals = comp.currentCompositionLocalMap
        val materialized = androidx.compose.ui.c.e(comp, boxModifier)
        val nodes = UiNode.Companion
        val factory = nodes.factory()
        if (comp.applier == null) {
            ComposablesKt.invalidApplier()
        }
        comp.startReusableNode()
        if (comp.inserting) {
            comp.createNode(factory)
        } else {
            comp.useNode()
        }
        val node = NodeUpdater.of(comp)
        NodeUpdater.set(node, boxPolicy, nodes.setMeasurePolicy())
        NodeUpdater.set(node, locals, nodes.setLocalMap())
        val setKeyHash = nodes.setKeyHash()
        if (node.inserting || node.rememberedValue() != keyHash) {
            node.updateRememberedValue(keyHash)
            node.apply(keyHash, setKeyHash)
        }
        NodeUpdater.set(node, materialized, nodes.setModifier())
        val textModifier = androidx.compose.foundation.layout.z.n(Modifier, Dimension.dp(4))
        // The message embeds the minimum stake, so minStake is tracked as a parameter and a new
        // limit recomposes the text.
        val message = R.string.format(
            R.string.betslip_invalid_multiple, arrayOf<Any>(Amounts.formatValue(minStake, true)), comp, 0
        )
        val themeFlags = AppTheme.stableFlags
        val style = AppTheme.typography(comp, themeFlags).caption()
        TextKt.Text(
            message, textModifier, AppTheme.colors(comp, themeFlags).secondaryText(), 0L, null, null, null, 0L, null,
            TextAlign.h(TextAlign.Companion.a()), 0L, 0, false, 0, 0, null, style, comp, 48, 0, 65016
        )
        comp.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpandedInvalidMultipleMessage(
            theme, minStake, scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Wraps a LazyColumn whose content depends on the selected tab. defaults lets a caller leave
 * arguments out: a set bit marks that slot with both low bits so it is not compared, and for
 * modifier it also swaps the argument for Modifier. The content lambda is remembered and rebuilt
 * only when a value it captures changes.
 */
private fun BetslipExpandedLazyContent(
    listState: LazyListState,
    selectedTab: Int,
    isRetail: Boolean,
    areTabsVisible: Boolean,
    isNonCombinableState: Boolean,
    taxLabelResId: Int,
    priceChangedBets: ImmutableList<String>,
    lineChangedBets: ImmutableList<String>,
    betSlip: BetSlip,
    placeBetLoadingState: PlaceBetState,
    taxation: TaxationModel,
    betSlipViewModel: BetSlipViewModel,
    theme: OverAskTheme,
    onFreeBetClicked: (BetUiItem) -> Unit,
    modifier: Modifier,
    minStake: Double,
    onSelection: (Boolean) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    var dirty = changed
    val comp = composer.startRestartGroup(-909145029)
    // Example: defaults of 0x4000 puts 0x6000 into dirty1 and later swaps modifier for Modifier.
    // BetslipExpanded passes 0, so every slot it left at zero is compared.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (comp.changed(listState)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.changed(selectedTab)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.changed(isRetail)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.changed(areTabsVisible)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.changed(isNonCombinableState)) 16384 else 8192)
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (comp.changed(taxLabelResId)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (comp.changed(priceChangedBets)) 1048576 else 524288)
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 0xc00000
    } else if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (comp.changed(lineChangedBets)) 8388608 else 4194304)
    }
    if ((defaults and 0x100) != 0) {
        dirty = dirty or 0x6000000
    } else if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (comp.changed(betSlip)) 67108864 else 33554432)
    }
    if ((defaults and 0x200) != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (comp.changed(placeBetLoadingState)) 536870912 else 268435456)
    }
    var dirty1 = if ((defaults and 0x400) != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (comp.changedInstance(taxation)) 4 else 2)
    } else {
        changed1
    }
    if ((defaults and 0x800) != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (comp.changedInstance(betSlipViewModel)) 32 else 16)
    }
    if ((defaults and 0x1000) != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (comp.changed(theme)) 256 else 128)
    }
    if ((defaults and 0x2000) != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (comp.changedInstance(onFreeBetClicked)) 2048 else 1024)
    }
    val modifierDefaulted = defaults and 0x4000
    if (modifierDefaulted != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (comp.changed(modifier)) 16384 else 8192)
    }
    if ((defaults and 0x8000) != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (comp.changed(minStake)) 131072 else 65536)
    }
    if ((defaults and 0x10000) != 0) {
        dirty1 = dirty1 or 0x180000
    } else if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if (comp.changedInstance(onSelection)) 1048576 else 524288)
    }
    val listModifier: Modifier
    // When skipping, listModifier keeps the passed modifier, so the restart lambda below has a
    // value to hand back.
    if ((dirty and 0x12492493) == 306783378 && (0x92493 and dirty1) == 599186 && comp.skipping) {
        comp.skipToGroupEnd()
        listModifier = modifier
    } else {
        // Only modifier has a real default; every other defaults bit only affects the flags.
        listModifier = if (modifierDefaulted != 0) Modifier else modifier
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -909145029, dirty, dirty1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedLazyContent (BetslipExpanded.kt:410)"
            )
        }
        comp.startReplaceGroup(-722188431)
        // The keys cover every captured value: slots 1 to 9 of dirty for their "different" values,
        // taxation and the view model by instance, and theme, onFreeBetClicked, minStake and
        // onSelection from dirty1. listState and modifier are left out because the lambda does not
        // capture them.
        val contentKeysChanged = ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256) or
            ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384) or ((0x70000 and dirty) == 131072) or
            ((0x380000 and dirty) == 1048576) or ((0x1c00000 and dirty) == 8388608) or
            ((0xe000000 and dirty) == 67108864) or ((0x70000000 and dirty) == 536870912) or
            comp.changedInstance(taxation) or comp.changedInstance(betSlipViewModel) or
            ((dirty1 and 0x380) == 256) or ((dirty1 and 0x1c00) == 2048) or ((0x70000 and dirty1) == 131072) or
            ((0x380000 and dirty1) == 1048576)
        var contentValue = comp.rememberedValue()
        if (contentKeysChanged || contentValue == Composer.Empty) {
            // Tab 0 builds the stake content, and any other index builds the system content.
            // Example: 1 gives the system tab, and so would -1.
            val content = { lazyColumnScope: LazyListScope ->
                if (selectedTab == 0) {
                    lazyColumnScope.betslipExpandedStakeContent(
                        isRetail, areTabsVisible, isNonCombinableState, taxLabelResId, priceChangedBets,
                        lineChangedBets, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme,
                        onFreeBetClicked, minStake, onSelection
                    )
                } else {
                    lazyColumnScope.betslipExpandedSystemContent(
                        isRetail, areTabsVisible, isNonCombinableState, taxLabelResId, priceChangedBets,
                        lineChangedBets, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme,
                        onFreeBetClicked, minStake, onSelection
                    )
                }
            }
            comp.updateRememberedValue(content)
            contentValue = content
        }
        val listContent = contentValue as (LazyListScope) -> Unit
        comp.endReplaceGroup()
        // shr 12 of dirty1 moves modifier from slot 4 to slot 0, and shl 3 of dirty moves
        // listState from slot 0 to slot 1, matching LazyColumn's first two arguments.
        LazyDslKt.LazyColumn(
            listModifier, listState, null, false, null, null, null, false, null, listContent, comp,
            ((dirty1 shr 12) and 0xe) or ((dirty shl 3) and 0x70), 508
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // The restart passes defaults unchanged, so a defaulted modifier is swapped again on the next
    // run.
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpandedLazyContent(
            listState, selectedTab, isRetail, areTabsVisible, isNonCombinableState, taxLabelResId, priceChangedBets,
            lineChangedBets, betSlip, placeBetLoadingState, taxation, betSlipViewModel, theme, onFreeBetClicked,
            listModifier, minStake, onSelection, scopeComposer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1), RecomposeScopeImplKt.updateChangedFlags(changed1),
            defaults
        )
    }
}

/**
 * Shows the non-combinable notice as one body text in a full-width row with the highlight colour
 * and padding. It recomposes only when theme changes.
 */
private fun BetslipExpandedNonCombinableText(theme: OverAskTheme, composer: Composer, changed: Int) {
    var dirty = changed
    val comp = composer.startRestartGroup(-686777932)
    if ((changed and 6) == 0) {
        dirty = (if (comp.changed(theme)) 4 else 2) or changed
    }
    // With a single slot, skipping needs theme's low bit set and bit 0 clear.
    if ((dirty and 3) == 2 && comp.skipping) {
        comp.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -686777932, dirty, -1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedNonCombinableText (BetslipExpanded.kt:850)"
            )
        }
        val textModifier = androidx.compose.foundation.layout.z.o(
            ModifierDecorations.withBackground(
                androidx.compose.foundation.layout.E.h(Modifier, 0.0f, 1, null), theme.highlightColor()
            ),
            Dimension.dp(16), Dimension.dp(8)
        )
        val text = R.string.get(R.string.betslip_non_combinable, comp, 0)
        val themeFlags = AppTheme.stableFlags
        val style = AppTheme.typography(comp, themeFlags).body()
        val textAlign = TextAlign.Companion.a()
        TextKt.Text(
            text, textModifier, AppTheme.colors(comp, themeFlags).secondaryText(), 0L, null, null, null, 0L, null,
            TextAlign.h(textAlign), 0L, 0, false, 0, 0, null, style, comp, 0, 0, 65016
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpandedNonCombinableText(theme, scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
    }
}

/**
 * Draws the tab row for the given titles. When selectedIndex is -1, it draws nothing and asks for
 * tab 0 instead. The tab content lambda builds one tab per title, each with a test tag that
 * includes its index.
 */
private fun BetslipExpandedTabs(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    tabTitles: ImmutableList<Int>,
    theme: OverAskTheme,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    val comp = composer.startRestartGroup(-2114803372)
    if ((changed and 6) == 0) {
        dirty = (if (comp.changed(selectedIndex)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.changedInstance(onTabSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.changed(tabTitles)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.changed(theme)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && comp.skipping) {
        comp.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2114803372, dirty, -1,
                "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedTabs (BetslipExpanded.kt:359)"
            )
        }
        // An index of -1 means no tab is selected.
        if (selectedIndex != -1) {
            val tabs = fun(tabComposer: Composer, tabChanged: Int) {
                if ((tabChanged and 3) == 2 && tabComposer.skipping) {
                    tabComposer.skipToGroupEnd()
                    return
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        626185905, tabChanged, -1,
                        "gr.dorberen.ui.presentation.main_activity.screens.betslip.betslip_screens.expanded.BetslipExpandedTabs.<anonymous> (BetslipExpanded.kt:370)"
                    )
                }
                // Each tab is selected when its index equals selectedIndex, so an index outside
                // the title list leaves every tab unselected.
                tabTitles.forEachIndexed { index, titleResId ->
                    val isSelected = index == selectedIndex
                    val title = R.string.get(titleResId, tabComposer, 0)
                    val tagModifier = v.a(
                        Modifier, R.string.format(R.string.betslip_tab_test_tag, arrayOf<Any>(index), tabComposer, 0)
                    )
                    val paddingModifier = androidx.compose.foundation.layout.z.n(Modifier, Dimension.dp(16))
                    tabComposer.startReplaceGroup(22136154)
                    // The click lambda is keyed on the callback and the tab index, so each tab
                    // keeps its own instance across recompositions.
                    val clickKeysChanged = tabComposer.changed(onTabSelected) or tabComposer.changed(index)
                    var clickValue = tabComposer.rememberedValue()
                    if (clickKeysChanged || clickValue == Composer.Empty) {
                        clickValue = { onTabSelected(index) }
                        tabComposer.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    tabComposer.endReplaceGroup()
                    BetslipTab.render(
                        isSelected, title, tagModifier, paddingModifier, false, null, 0L, 0L, onClick, tabComposer,
                        3072, 240
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            // dirty and 0xe passes selectedIndex's slot 0 straight through. 0xc00000 sets both low
            // bits of slot 7, the remembered tab content lambda.
            BetslipTabRow.render(
                selectedIndex, theme.backgroundColor(), 0L, null, 0.0f, theme.contentColor(), 0.0f,
                ComposableLambdaKt.rememberComposableLambda(626185905, true, tabs, comp, 54) as (Composer, Int) -> Unit,
                comp, (dirty and 0xe) or 0xc00000, 92
            )
        } else {
            // This calls onTabSelected during composition. With the lambda BetslipExpanded passes,
            // that clears focus and selects tab 0 in the view model.
            onTabSelected(0)
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    comp.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        BetslipExpandedTabs(
            selectedIndex, onTabSelected, tabTitles, theme, scopeComposer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        )
    }
}
