/*
 * Runs the retail bet slip on top of the shared BetSlipViewModel. It adds picked outcomes under a
 * selection limit, loads tipster slips, and saves or restores slips as Moshi JSON through
 * SavedBetsUseCase. It also rebuilds cast-market bets for virtual races. The BetSlipStore held in
 * selectedEvents is the shared state: outcomes, stakes and common vouchers are written there, then
 * a bet build is requested or applied. Around bet placement the hooks run in a fixed order:
 * prePlaceBetActions sets the chosen common vouchers to REDEMPTION_IN_PROGRESS, then either
 * placeBetSuccessActions sets them to REDEEMED or placeBetFailedActions sets them to
 * CANCEL_RESERVATION.
 */
package gr.dorberen.sportsbook.ui.betslip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import java.util.Calendar
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AlertDialogUi
import unnamed.AnalyticCaseUseCase
import unnamed.ApiResult
import unnamed.BetConstants
import unnamed.BetLimits
import unnamed.BetMessageHandler
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipStore
import unnamed.BetSlipViewState
import unnamed.Betslip
import unnamed.CastOutcome
import unnamed.Clock5
import unnamed.CommonVoucherStatus
import unnamed.DateFormatPattern
import unnamed.EventBus
import unnamed.GetStoreDataUseCase
import unnamed.LanguageSettings
import unnamed.LineCombinationMapper
import unnamed.LiveServHandler
import unnamed.LoadingState
import unnamed.LoyaltyVouchersUseCase
import unnamed.MyBetsUseCase
import unnamed.NetworkMonitor
import unnamed.OutcomeType
import unnamed.PlacedBetSerializer
import unnamed.PriceChangeDetector
import unnamed.R
import unnamed.SavedBetsUseCase
import unnamed.StakeSource
import unnamed.AppSettings
import unnamed.TextResource
import unnamed.UserAccountProvider
import unnamed.ValueHolder
import unnamed.VirtualRacingState
import unnamed.VoucherService2
import unnamed.checkAmount
import unnamed.formatAmount
import unnamed.formatDate
import unnamed.hasAmount
import unnamed.isAmountValid
import unnamed.parseIdOrNull
import unnamed.toAmountText
import unnamed.toStakesMap

/**
 * Takes the superclass's collaborators and passes them up unchanged. Only those this class calls
 * directly are kept as its own properties.
 */
class RetailBetSlipViewModel(
    private val betSlipUseCase: BetSlipService,
    private val selectedEvents: BetSlipStore,
    liveServTransformerUseCase: BetMessageHandler,
    liveServHandler: LiveServHandler,
    settings: StakeSource,
    private val savedBetsUseCase: SavedBetsUseCase,
    resources: AppSettings,
    userAccountUseCase: AccountRepository2,
    myBetsUseCase: MyBetsUseCase,
    profileBuilder: Clock5,
    userAccountProvider: UserAccountProvider,
    xtremePushUseCase: EventBus,
    xtremePushInfoUseCase: PriceChangeDetector,
    xtremePushFollowEventsUseCaseDataStore: BetSlipSettings,
    private val loggingUseCase: AnalyticCaseUseCase,
    stakeConstants: BetLimits,
    private val moshi: Moshi,
    private val languageUseCase: LanguageSettings,
    private val betSlipToPushNotificationJsonMapper: PlacedBetSerializer,
    tabsHandler: NetworkMonitor,
    private val getStoreDataUseCase: GetStoreDataUseCase,
    private val virtualSelectionsStore: VirtualRacingState,
    private val betslipLineCombinationMapper: LineCombinationMapper,
    private val commonVouchersUseCase: VoucherService2,
    private val loyaltyVouchersUseCase: LoyaltyVouchersUseCase
) : BetSlipViewModel(
    betSlipUseCase,
    selectedEvents,
    liveServTransformerUseCase,
    liveServHandler,
    settings,
    resources,
    userAccountUseCase,
    myBetsUseCase,
    profileBuilder,
    userAccountProvider,
    xtremePushUseCase,
    xtremePushInfoUseCase,
    xtremePushFollowEventsUseCaseDataStore,
    loggingUseCase,
    tabsHandler,
    stakeConstants,
    languageUseCase,
    virtualSelectionsStore
) {

    // Mirrors the expanded tab index from the store data collected in init. It is exposed as
    // MutableState, so the UI can also write it.
    private val _expandedTabIndex = mutableStateOf<Int?>(null)
    val expandedTabIndex: MutableState<Int?> = _expandedTabIndex

    // Filled from store data only when the emitted holder is a ValueHolder. An empty code makes
    // updateCommonVoucherStatus skip every voucher status call.
    private val voucherCode = MutableStateFlow("")

    // Sent together with voucherCode on each voucher status update. Unlike the code, it is not
    // checked for emptiness.
    private val voucherPin = MutableStateFlow("")

    // Set only after a placed bet passes isBetSlipSubmittable. The consumer calls
    // clearPushNotificationJson once it has handled the value.
    private val _pushNotificationJsonFlow = mutableStateOf<String?>(null)
    val pushNotificationJsonFlow: State<String?> = _pushNotificationJsonFlow

    // Holds the message of the last placed bet model, including bets that are not submittable.
    private val _betSlipMessageFlow = mutableStateOf<String?>(null)
    val betSlipMessageFlow: State<String?> = _betSlipMessageFlow

    private val _actionEnabledFlow = mutableStateOf<Boolean>(true)
    override val actionEnabledFlow: State<Boolean> = _actionEnabledFlow

    // Shown for three seconds while invalidMultipleActions clamps stakes.
    private val _progressVisibleFlow = mutableStateOf<Boolean>(false)
    override val progressVisibleFlow: State<Boolean> = _progressVisibleFlow

    // Groups of outcome ids from a tipster slip, one inner list per leg. A non-empty list marks
    // the push JSON as a tipster bet.
    private var tipsterOutcomes = listOf<List<String>>()

    // Comes straight from the virtual racing store and is handed out unchanged by
    // getVirtualsAvailableState.
    private val _virtualsAvailableFlow = virtualSelectionsStore.virtualsAvailable()

    init {
        // Collects for the whole life of viewModelScope, so every store update refreshes the tab
        // index and voucher credentials.
        viewModelScope.launch {
            getStoreDataUseCase.observeStoreData().onEach { holder ->
                _expandedTabIndex.value = holder?.expandedTabIndex
                // A holder that is not a ValueHolder still resets the tab index (null for a null
                // holder) but leaves the code and pin as they were.
                if (holder is ValueHolder) {
                    // The previous value is ignored; the holder's value simply replaces it.
                    voucherCode.update { current -> holder.voucherCode }
                    voucherPin.update { current -> holder.voucherPin }
                }
            }.collect()
        }
    }

    // Adds each tipster group as a combined outcome when it has several ids and as a single
    // outcome when it has one; an empty group adds nothing. A bet build is requested after every
    // group, so [["a","b"],["c"]] adds one combination and one single and asks for two builds.
    private fun addTipsterOutcomes(tipsterOutcomes: List<List<String>>) {
        this.tipsterOutcomes = tipsterOutcomes
        // Iterates the parameter, which shadows the field assigned just above.
        for (tipsterOutcome in tipsterOutcomes) {
            if (tipsterOutcome.size > 1) {
                selectedEvents.addCombinedOutcomes(
                    tipsterOutcome.map {
                        EventOutcome(id = it, betType = TIPSTER_BET_TYPE)
                    }
                )

            } else {
                tipsterOutcome.firstOrNull()?.let { outcomeId ->
                    selectedEvents.addOutcome(
                        EventOutcome(
                            id = outcomeId,
                            betType = TIPSTER_BET_TYPE
                        )
                    )
                }
            }
            requestBetBuild()
        }
    }

    // Adds each group, combined when it holds more than one outcome, then sets Loading and
    // requests one build. An empty list skips the build entirely and only clears the virtual
    // selections store.
    private fun addOutcomesToBetslip(outcomesWithoutDuplicates: List<List<EventOutcome>>) {
        if (outcomesWithoutDuplicates.isNotEmpty()) {
            for (outcome in outcomesWithoutDuplicates) {
                if (outcome.size > 1) {
                    selectedEvents.addCombinedOutcomes(outcome)
                } else {
                    outcome.firstOrNull()?.let { outcomeId ->
                        selectedEvents.addOutcome(
                            outcomeId
                        )
                    }
                }
            }
            loadState().value = LoadingState.Loading
            requestBetBuild()
        } else {
            virtualSelectionsStore.clear()
        }
    }

    // Entry point for user picks. The first outcome of the flattened input decides the outcome
    // type; an empty input does nothing. A supported type goes through de-duplication and the
    // selection limit. An unsupported known type shows a "not supported" dialog, while UNKNOWN is
    // dropped silently.
    fun addOutcomes(outcomes: List<List<EventOutcome>>) {
        if (outcomes.isNotEmpty()) {
            // Empty inner lists leave no first outcome, so the type falls back to UNKNOWN and
            // nothing is added.
            val firstType = outcomes.flatten().firstOrNull()?.outcomeType ?: OutcomeType.UNKNOWN

            if (isOutcomeTypeSupported(firstType)) {
                val betBuilderListOfEliminatedStatus =
                    BetConstants.betBuilderCategories()

                // Only the first outcome of the first group picks the de-duplication rule for the
                // whole input.
                if (outcomes.firstOrNull()?.firstOrNull()
                        ?.category in betBuilderListOfEliminatedStatus
                ) {
                    // Bet-builder categories drop a group only when the store already contains
                    // that whole group.
                    val outcomesWithoutDuplicates = outcomes.filter { !selectedEvents.containsOutcomes(it) }
                    // Counts groups, not single outcomes, against the limit. With maxSelections 20
                    // and 18 selected, two new groups fit, but three open the limit dialog.
                    if (selectedEvents.selectionsCount() + outcomesWithoutDuplicates.size <= betLimits().maxSelections) {
                        addOutcomesToBetslip(outcomesWithoutDuplicates)
                    } else {
                        dialogState().value = AlertDialogUi(
                            R.string.maxSelectionsTitle,
                            R.string.maxSelectionsMessage,
                            R.string.maxSelectionsConfirm,
                            onConfirm = { confirmAddOutcomesSameEvent(outcomesWithoutDuplicates) }
                        )
                    }
                } else {
                    // Other categories drop a group as soon as any one of its outcome ids is
                    // already selected.
                    val outcomesWithoutDuplicates =
                        outcomes.filter { mainOutcome -> mainOutcome.none { sub -> selectedEvents.containsOutcomeId(sub.id) } }

                    if (selectedEvents.selectionsCount() + outcomesWithoutDuplicates.size <= betLimits().maxSelections) {
                        addOutcomesToBetslip(outcomesWithoutDuplicates)

                    } else {
                        dialogState().value = AlertDialogUi(
                            R.string.maxSelectionsTitle,
                            R.string.maxSelectionsMessage,
                            R.string.maxSelectionsConfirm,
                            onConfirm = {
                                confirmAddOutcomesNewEvent(outcomesWithoutDuplicates)
                            },
                        )
                    }
                }
            } else if (firstType != OutcomeType.UNKNOWN) {
                dialogState().value = AlertDialogUi(
                    R.string.selectionNotSupportedTitle,
                    R.string.selectionNotSupportedMessage,
                )
            }
        }
    }

    // Keeps only as many groups as the limit still allows: with max 20 and 18 selected, the first
    // two are added. The dialog is dismissed afterwards.
    private fun confirmAddOutcomesSameEvent(outcomesWithoutDuplicates: List<List<EventOutcome>>) {
        val outcomesOrMax =
            outcomesWithoutDuplicates.take(betLimits().maxSelections - selectedEvents.selectionsCount())
        addOutcomesToBetslip(outcomesOrMax)
        dismissDialog()
    }

    // Same trimming as confirmAddOutcomesSameEvent; this one is reached from the path that
    // de-duplicates by single outcome id.
    private fun confirmAddOutcomesNewEvent(outcomesWithoutDuplicates: List<List<EventOutcome>>) {
        val outcomesOrMax =
            outcomesWithoutDuplicates.take(betLimits().maxSelections - selectedEvents.selectionsCount())
        addOutcomesToBetslip(outcomesOrMax)
        dismissDialog()
    }

    // Runs the shared success handling first, then marks the slip Loaded and drops pending virtual
    // selections.
    override fun betBuildSuccessActions(betSlipModel: BetSlipModel, keepFreeBets: Boolean) {
        super.betBuildSuccessActions(betSlipModel, keepFreeBets)
        setLoadedState()
        //clear virtual selections store
        virtualSelectionsStore.clear()
        // Keep tipsterOutcomes only while at least one bet slip leg matches a tipster bet
        tipsterOutcomes = tipsterOutcomes.filter { tipsterOutcome ->
            val legOutcomeIds = betSlipModel.legs
                .map { leg -> leg.outcomes.joinToString { it.outcomeId } }
            // Both sides join with joinToString's default ", " separator, so a leg only matches a
            // group with the same ids in the same order: ["1","2"] gives "1, 2".
            val tipsterOutcomeIds = tipsterOutcomes.map { outcome -> outcome.joinToString() }
            legOutcomeIds.any { it in tipsterOutcomeIds }
        }

    }

    override val isMultiSelectionEnabled: Boolean
        get() = true

    override fun resetBetSlip() {
        super.resetBetSlip()
        // Forgets tipster groups, so a later placement is not flagged as tipster in the push JSON.
        tipsterOutcomes = emptyList()
    }

    override val isSystemBetSupported: Boolean
        get() = true

    override fun onStart() {
        // Logs a fixed analytics event with no parameters through AnalyticCaseUseCase.
        logEvent(
            eventName = "PS_BET_RECEIPT_PS_COMMUNITY_CLICK",
            params = null
        )
    }

    // Replaces every stake that fails isAmountValid for maxStake with checkAmount's result. It
    // rewrites the input field and the store, then publishes the new UI state and refreshes
    // totals. The progress indicator stays on for a fixed three seconds.
    override fun invalidMultipleActions() {
        viewModelScope.launch {
            _progressVisibleFlow.value = true
            // A lone single is first pushed through applySingleBetAmount with its checked and
            // formatted stake.
            if (betSlipUiState().value.singles.size == 1) {
                val singleStake = betSlipUiState().value.singles.firstOrNull()?.stake.checkAmount(betLimits().maxStake)
                applySingleBetAmount(singleStake.formatAmount())
            }
            var amountBet = betSlipUiState().value.amountBet
            // Snapshot taken after the single-bet amount was applied; the final state copy starts
            // from it.
            val state = betSlipUiState().value

            val singles = betSlipUiState().value.singles.map {
                if (!it.stake.isAmountValid(betLimits().maxStake)) {
                    val stakeValue = it.stake.checkAmount(betLimits().maxStake)
                    // TextRange at the text length puts the cursor after the last character.
                    it.stakeInput.value =
                        TextFieldValue(
                            stakeValue.toAmountText(),
                            TextRange(stakeValue.toAmountText().length)
                        )

                    // Singles are stored under their outcome id; multiples below update only the
                    // UI and not the store.
                    selectedEvents.setStake(it.outcomeId, stakeValue)
                    it.copy(
                        stake = stakeValue,
                    )
                } else {
                    it
                }
            }.toImmutableList()
            val multiples = betSlipUiState().value.multiples.map {
                if (!it.stake.isAmountValid(betLimits().maxStake)) {
                    val stakeValue = it.stake.checkAmount(betLimits().maxStake)
                    it.stakeInput.value =
                        TextFieldValue(
                            stakeValue.toAmountText(),
                            TextRange(stakeValue.toAmountText().length)
                        )

                    it.copy(
                        stake = stakeValue,
                    )
                } else {
                    it
                }
            }.toImmutableList()
            val systems = betSlipUiState().value.systems.map {
                if (!it.stake.isAmountValid(betLimits().maxStake)) {
                    val stakeValue = it.stake.checkAmount(betLimits().maxStake)
                    it.stakeInput.value =
                        TextFieldValue(
                            stakeValue.toAmountText(),
                            TextRange(stakeValue.toAmountText().length)
                        )
                    // Systems are stored under their outcome ids joined with ", ", the same key
                    // applyStakes uses.
                    selectedEvents.setStake(it.outcomes.joinToString { outcome -> outcome.outcomeId }, stakeValue)
                    it.copy(
                        stake = stakeValue,
                    )
                } else {
                    it
                }
            }.toImmutableList()
            // The whole-slip amount is clamped the same way and applied through
            // applyBetSlipAmount.
            if (amountBet != null && !amountBet.stake.isAmountValid(betLimits().maxStake)) {
                val stakeValue = amountBet.stake.checkAmount(betLimits().maxStake)
                amountBet.stakeInput.value =
                    TextFieldValue(
                        stakeValue.toAmountText(),
                        TextRange(stakeValue.toAmountText().length)
                    )
                applyBetSlipAmount(stakeValue)
                amountBet = amountBet.copy(stake = stakeValue)
            }

            // Publishes all corrected lists at once so the UI sees one consistent state before
            // totals are recomputed.
            betSlipState.value =
                state.copy(
                    singles = singles,
                    multiples = multiples,
                    systems = systems,
                    amountBet = amountBet,
                )
            refreshTotals()
            delay(3000)
            _progressVisibleFlow.value = false
        }
    }

    override val isBetSlipEmpty: Boolean
        get() = betSlipUiState().value.isEmpty

    override fun getLayoutResId(): Int {
        return R.string.retailBetslipTitle
    }

    fun setLoadingState(loadingState: LoadingState) {
        loadState().value = loadingState
    }

    // Restores a saved slip: it clears the current one, sets the amount (null becomes ""), and
    // adds the single groups first, then the combined ones. If a request was saved, it rebuilds
    // the slip asynchronously and reapplies tab and stakes.
    fun showSavedBetslip(savedBetslipValue: SavedBetslipValue) {
        //If we need to discard previous slip
        resetBetSlip()

        //Set stake text
        applyBetSlipAmount(savedBetslipValue.amount ?: "")

        //Add single events
        savedBetslipValue.outcomes
            .filter { value -> value.size == 1 }.forEach { event ->
                selectedEvents.addOutcome(
                    event.first()
                )
            }

        //Add multiple events
        savedBetslipValue.outcomes
            .filter { value -> value.size > 1 }.forEach { event ->
                selectedEvents.addCombinedOutcomes(event)
            }

        //Set tipsterOutcomes
        if (savedBetslipValue.isTipster == true) {
            // Rebuilds tipster groups from the saved outcomes only when the slip is flagged as
            // tipster; otherwise they stay empty after the reset.
            tipsterOutcomes = savedBetslipValue.outcomes.map {
                it.map { outcome -> outcome.id }
            }
        }

        // Publishes the restored selections before the build finishes.
        selectedEventsFlow().value = selectedEvents.events()

        //Request BetBuilder to create a new betBuild
        val request = savedBetslipValue.request
        // Without a saved request no build is made, so tab, stakes and bet-builder flags are not
        // restored.
        if (request != null) {
            viewModelScope.launch {
                when (val betBuilder = betSlipUseCase.buildBetSlip(request)) {
                    is Betslip.Success -> {
                        onBetSlipBuilt(betBuilder.data)
                        // The view expands unless the saved tab is exactly -1; a null tab expands
                        // and then selects -1.
                        if (savedBetslipValue.betslipTab == null || savedBetslipValue.betslipTab != -1) {
                            setViewState(BetSlipViewState.EXPANDED_VIEW)
                        }
                        selectTab(
                            savedBetslipValue.betslipTab ?: -1
                        )
                        // addSingleMultiples is false here, so the tab-1 case does not copy
                        // amount() onto singles.
                        updateEnteredStakes(
                            buildStakesMap(
                                betSlip = savedBetslipValue.betSlip,
                                stakes = savedBetslipValue.betStakes,
                                addSingleMultiples = false,
                                expandedTabIndexValue = savedBetslipValue.betslipTab ?: -1
                            )
                        )
                        applyStakes(enteredStakes())
                        // Bet-builder flags are restored only on success; the error branch skips
                        // this step.
                        applySelectedOutcomes(betSlipModel = betBuilder.data)
                        Timber.tag("BetSlip")
                            .d("betSlip updated successfully!")
                    }

                    is Betslip.Error -> {
                        // An error without a bet slip in its body skips all restoring;
                        // refreshBetSlip still runs.
                        betBuilder.error?.body?.betSlip
                            ?.let { betSlip ->
                                onBetSlipBuildFailed(betSlip)
                                if (savedBetslipValue.betslipTab == null || savedBetslipValue.betslipTab != -1) {
                                    setViewState(BetSlipViewState.EXPANDED_VIEW)
                                }
                                selectTab(
                                    savedBetslipValue.betslipTab ?: -1
                                )
                                updateEnteredStakes(
                                    buildStakesMap(
                                        betSlip = savedBetslipValue.betSlip,
                                        stakes = savedBetslipValue.betStakes,
                                        addSingleMultiples = false,
                                        expandedTabIndexValue = savedBetslipValue.betslipTab ?: -1
                                    )
                                )
                                applyStakes(enteredStakes())
                                Timber.tag("BetSlip").d("error")
                            }
                    }
                }
                refreshBetSlip()
            }
        }
    }

    // After the shared success handling, it marks the common vouchers chosen for the current tab
    // as REDEEMED and reloads vouchers in a separate coroutine. Then it publishes the message and,
    // for a submittable slip, the push JSON.
    override suspend fun placeBetSuccessActions(data: BetSlipModel) {
        super.placeBetSuccessActions(data)
        val selectedVouchers =
            freeBets().selectedVouchers(selectedTab().index, betSlipUiState().value).values.toList()
        updateCommonVoucherStatus(
            selectedFreebets = selectedVouchers,
            status = CommonVoucherStatus.REDEEMED
        )

        //fetch common vouchers after bet was placed
        fetchCommonVouchers()

        Timber.tag("Tipster")
            .i(tipsterOutcomes.isNotEmpty().toString())
        _betSlipMessageFlow.value = data.message
        // The message is already set, so a slip that is not submittable still shows its message
        // but produces no push JSON.
        if (!isBetSlipSubmittable(data)) {
            return
        }
        _pushNotificationJsonFlow.value =
            betSlipToPushNotificationJsonMapper.toJson(data, tipsterOutcomes.isNotEmpty())
    }

    override suspend fun prePlaceBetActions() {
        // Reserves the chosen common vouchers before placement; the success or failure hook then
        // settles their status.
        super.prePlaceBetActions()
        val selectedVouchers =
            freeBets().selectedVouchers(selectedTab().index, betSlipUiState().value).values.toList()
        updateCommonVoucherStatus(
            selectedFreebets = selectedVouchers,
            status = CommonVoucherStatus.REDEMPTION_IN_PROGRESS
        )
    }

    override suspend fun placeBetFailedActions(keepFreeBets: Boolean, errorId: String?) {
        // Releases the reservation made in prePlaceBetActions.
        super.placeBetFailedActions(keepFreeBets, errorId)
        val selectedVouchers =
            freeBets().selectedVouchers(selectedTab().index, betSlipUiState().value).values.toList()
        updateCommonVoucherStatus(
            selectedFreebets = selectedVouchers,
            status = CommonVoucherStatus.CANCEL_RESERVATION
        )
    }

    override fun setLoadedState() {
        loadState().value = LoadingState.Loaded
    }

    private fun isBetSlipSubmittable(betSlip: BetSlipModel): Boolean {
        // Needs a successful model, a non-empty bet id and a receipt id that parseIdOrNull
        // accepts.
        return betSlip.isSuccess && betSlip.betId.isNotEmpty() && parseIdOrNull(betSlip.receiptId) != null
    }

    private fun logEvent(eventName: String, params: Map<String, Any>?) {
        loggingUseCase.logCase(eventName, params)
    }

    // Builds an id-to-stake map for one tab index. The map is used when saving and when restoring
    // a slip. Any index other than -1, 0 or 1 yields an empty map.
    private fun buildStakesMap(
        betSlip: BetSlipModel,
        stakes: Map<String, String>?,
        addSingleMultiples: Boolean,
        expandedTabIndexValue: Int
    ): Map<String, String> {

        val singleAmountsMap = mutableMapOf<String, String>()

        // Tab -1 with several singles keeps the first type-1 multiple; otherwise it keeps the
        // first single. This entry is written even when its stake is empty.
        when (expandedTabIndexValue) {
            -1 -> {
                if (betSlip.singles.size > 1) {
                    betSlip.multiples.filter { it.type == 1 }.firstOrNull()?.let {
                        it.id?.let { eventOutcome ->
                            singleAmountsMap[eventOutcome] =
                                stakes?.get(eventOutcome).orEmpty()
                        }
                    }
                } else {
                    betSlip.singles.firstOrNull()?.id?.let { eventOutcome ->
                        singleAmountsMap[eventOutcome] =
                            stakes?.get(eventOutcome).orEmpty()
                    }
                }
            }

            // Tab 0 keeps each single that has an amount, plus the first type-1 multiple if it has
            // one. Example: s1 "5", s2 "" and m "2" give {s1: "5", m: "2"}.
            0 -> {
                // map is used only for its side effects; the resulting list is discarded.
                betSlip.singles.map {
                    stakes?.get(it.id).orEmpty().apply {
                        if (this.hasAmount()) {
                            singleAmountsMap[it.id] = this
                        }
                    }
                }
                betSlip.multiples.filter { it.type == 1 }.firstOrNull().let {
                    it?.id?.let { eventOutcome ->
                        stakes?.get(eventOutcome).orEmpty().apply {
                            if (this.hasAmount()) {
                                singleAmountsMap[eventOutcome] = this
                            }
                        }

                    }
                }
            }

            // Tab 1 keeps each multiple that has an amount. When saving, it also gives every
            // single the slip-wide amount().
            1 -> {
                betSlip.multiples.map {
                    stakes?.get(it.id).orEmpty().apply {
                        if (this.hasAmount()) {
                            singleAmountsMap[it.id] = this
                        }
                    }
                }

                if (amount().hasAmount() && addSingleMultiples) {
                    betSlip.singles.map {
                        singleAmountsMap[it.id] = amount()
                    }
                }
            }
        }

        return singleAmountsMap
    }

    // Clears all stored stakes, then rewrites every single, multiple and system from the map by
    // item id. Items missing from the map get the formatted empty string, so their fields are
    // rewritten too.
    private fun applyStakes(stakes: Map<String, String>?) {
        //clear amounts from flow
        selectedEvents.clearStakes()
        //get all previous bet slip uis
        betSlipState.value =
            betSlipUiState().value.copy(
                singles = betSlipUiState().value.singles.map {
                    var stake = stakes?.get(it.id).orEmpty()
                    stake = stake.formatAmount()

                    // Singles are stored under outcomeId even though the lookup above uses the
                    // item id.
                    selectedEvents.setStake(
                        it.outcomeId,
                        stake
                    )

                    it.stakeInput.value =
                        TextFieldValue(
                            stake.toAmountText(),
                            TextRange(stake.toAmountText().length)
                        )
                    it.copy(
                        stake = stake,
                    )
                }.toImmutableList(),
                multiples = betSlipUiState().value.multiples
                    .map {
                        // Multiples change only in the UI; nothing is written to the store for
                        // them.
                        val stakeValue = stakes?.get(it.id).orEmpty().formatAmount()

                        it.stakeInput.value =
                            TextFieldValue(
                                stakeValue.toAmountText(),
                                TextRange(stakeValue.toAmountText().length)
                            )

                        it.copy(
                            stake = stakeValue,
                        )
                    }.toImmutableList(),
                systems = betSlipUiState().value.systems
                    .map {
                        val stakeValue = stakes?.get(it.id).orEmpty().formatAmount()
                        selectedEvents.setStake(
                            it.outcomes.joinToString { outcome -> outcome.outcomeId },
                            stakeValue
                        )

                        it.stakeInput.value =
                            TextFieldValue(
                                stakeValue.toAmountText(),
                                TextRange(stakeValue.toAmountText().length)
                            )
                        it.copy(
                            stake = stakeValue
                        )
                    }.toImmutableList()
            )
    }

    private fun applySelectedOutcomes(betSlipModel: BetSlipModel) {
        // Appends the outcome ids of every bet-builder leg; the list is not cleared here, so
        // earlier entries remain.
        betBuilderOutcomeIds().addAll(betSlipModel.legs.filter { it.details.isBetBuilder }.map { leg ->
            leg.outcomes.map { it.outcomeId }
        })

        // For each id list, flags the first selected group whose ids match exactly and in the same
        // order.
        betBuilderOutcomeIds().forEach { outcomeIds ->
            selectedEvents.selectedOutcomes().firstOrNull { it.map { e -> e.id } == outcomeIds }
                ?.forEach { outcome -> outcome.setBetBuilder(true) }
        }
    }

    /**
     * Fetch all common vouchers.
     */
    fun fetchCommonVouchers() {
        viewModelScope.launch {
            // A failed fetch stores an empty map. On success, the common voucher ids go to the
            // loyalty use case, and its result becomes the stored map.
            val commonVoucherIds = when (val response = commonVouchersUseCase.getCommonVouchers()) {
                is ApiResult.Failure -> mapOf()
                is ApiResult.Success -> {
                    //get loyalty vouchers ids
                    val loyaltyVouchersData =
                        loyaltyVouchersUseCase.getVouchers(response.data.map { it.id })
                    loyaltyVouchersData
                }
            }

            selectedEvents.setCommonVouchers(commonVoucherIds)
        }
    }

    // For each chosen free bet that is a key of the stored voucher map, sends that key's value
    // with the held code, pin and status. The calls run one after another.
    private suspend fun updateCommonVoucherStatus(
        selectedFreebets: List<String>,
        status: CommonVoucherStatus
    ) {
        val voucherCodes = selectedEvents.commonVouchers().keys
        val voucherConfirmationStatus = status
        selectedFreebets.forEach { voucher ->
            if (voucher in voucherCodes) {
                // Membership was checked just above, so this lookup returns the voucher itself.
                val voucherCode = selectedEvents.commonVouchers().keys.firstOrNull { it == voucher }

                selectedEvents.commonVouchers()[voucherCode]?.let { commonVoucherId ->
                    if (commonVoucherId.isNotEmpty() && this.voucherCode.value.isNotEmpty()) {
                        commonVouchersUseCase.updateVoucherStatus(
                            commonVoucherId,
                            this.voucherCode.value,
                            this.voucherPin.value,
                            voucherConfirmationStatus
                        )
                    }
                }
            }
        }
    }

    // Called after the push JSON has been consumed, so the same bet is not sent twice.
    fun clearPushNotificationJson() {
        _pushNotificationJsonFlow.value = null
    }

    // Several tipster slips are each built and stored as saved slips, while one slip is loaded
    // straight into the live slip. Both paths reset the current slip first; an empty list leaves
    // everything untouched.
    fun addTipsterBetslips(tipsterOutcomes: List<List<List<String>>>) {
        when {
            tipsterOutcomes.size > 1 -> {
                //clear bet slip
                resetBetSlip()
                saveTipsterBetslips(tipsterOutcomes)
            }

            tipsterOutcomes.size == 1 -> {
                //clear bet slip
                resetBetSlip()
                addTipsterOutcomes(tipsterOutcomes.first())
            }
        }
    }

    private fun saveTipsterBetslips(tipsterOutcomes: List<List<List<String>>>) {
        // Builds and saves the slips one at a time within a single coroutine.
        viewModelScope.launch {
            tipsterOutcomes.forEach { tipsterOutcome ->
                // Combination keys start at 1
                val mappedtipsterOutcome = tipsterOutcome
                    .withIndex()
                    .associate { it.index + 1 to it.value.map { id -> EventOutcome(id = id) } }

                when (val betSlipResponse =
                    betSlipUseCase.buildTipsterBetSlip(mappedtipsterOutcome)) {
                    is Betslip.Success<*> -> {
                        // The Success branch matches Success<*>, so the data is cast back to
                        // BetSlipModel.
                        val betSlip = betSlipResponse.data as BetSlipModel
                        // Groups the model's outcomes by leg, keeping the order of
                        // betSlip.outcomes within each leg.
                        val tipsterEventOutcomes = betSlip.legs.map { leg ->
                            betSlip.outcomes.filter { it.id in leg.outcomes.map { outcome -> outcome.outcomeId } }
                        }.map { outcomes ->
                            outcomes.map { outcome ->
                                EventOutcome(outcome.id, outcome.eventId, betType = outcome.betType)
                            }
                        }
                        saveBetslip(
                            outcomes = tipsterEventOutcomes
                        )
                        Timber.tag("BetSlip Tipster")
                            .d("betSlip updated successfully!")
                    }

                    is Betslip.Error -> {
                        // An error response is saved only when its body carries a bet slip;
                        // otherwise this tipster slip is dropped.
                        betSlipResponse.error?.body?.betSlip?.let { betSlip ->
                            val tipsterEventOutcomes = betSlip.legs.map { leg ->
                                betSlip.outcomes.filter { it.id in leg.outcomes.map { outcome -> outcome.outcomeId } }
                            }.map { outcomes ->
                                outcomes.map { outcome ->
                                    EventOutcome(outcome.id, outcome.eventId, betType = outcome.betType)
                                }
                            }
                            saveBetslip(
                                outcomes = tipsterEventOutcomes
                            )
                            Timber.tag("BetSlip Tipster")
                                .d("error with response")
                        }
                    }
                }
            }
        }
    }

    // Stores the outcome groups as a saved slip with an empty stake map, a new random id, empty
    // taxation and the current time, both formatted and in milliseconds.
    private suspend fun saveBetslip(
        outcomes: List<List<EventOutcome>>
    ) {
        val betslipRequest = betSlipUseCase.buildRequest(mapOf())
        val betslipId = UUID.randomUUID().toString()
        val betBuildModel = betSlipUseCase.toBetSlipModel(betslipRequest)

        val savedBetslipValue = SavedBetslipValue(
            betBuildModel,
            betslipId,
            TaxationModel(),
            outcomes,
            betslipRequest,
            mapOf(),
            formatDate(
                Calendar.getInstance().time,
                DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN,
                languageUseCase.currentLanguage()
            ).orEmpty(),
            Calendar.getInstance().time.time,
            true
        )
        // Serialised with Moshi and saved under the slip's id.
        val json =
            moshi.adapter(SavedBetslipValue::class.java).toJson(savedBetslipValue)
        savedBetsUseCase.save(json, savedBetslipValue.betslipId)
    }

    fun getVirtualsAvailableState(): MutableState<Boolean> = _virtualsAvailableFlow

    // Snapshots the live slip: UI stakes, request, model, taxation, selected outcomes, stored
    // stakes, tab and time. It saves the snapshot as JSON and then clears the slip.
    override fun onSaveButtonClicked() {
        val stakesMap = toStakesMap(betSlipUiState().value)
        val betslipRequest = betSlipUseCase.buildRequest(stakesMap)
        val betBuildModel = betSlipUseCase.toBetSlipModel(betslipRequest)
        val selectedOutcomes = selectedEvents.selectedOutcomes()

        //  fetch all outcomes and check if any of them belongs to virtuals
        val isVirtuals: Boolean = selectedOutcomes.flatten()
            .any { it.outcomeType == OutcomeType.VIRTUALS }

        logEvent(
            eventName = "BETSLIP_SAVE",
            params = mapOf("IS_VIRTUAL" to isVirtuals)
        )

        val betslip = SavedBetslipValue(
            betBuildModel,
            UUID.randomUUID().toString(),
            taxation().value,
            selectedOutcomes,
            betslipRequest,
            selectedEvents.stakes(),
            formatDate(
                Calendar.getInstance().time,
                DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN,
                languageUseCase.currentLanguage()
            ).orEmpty(),
            Calendar.getInstance().time.time,
            betStakes = buildStakesMap(
                betBuildModel,
                enteredStakes(),
                addSingleMultiples = true,
                selectedTab().index
            ),
            betslipTab = selectedTab().index,
            amount = if (selectedTab().index == 1) amount() else ""
        )
        viewModelScope.launch {
            savedBetsUseCase.save(
                moshi.adapter(SavedBetslipValue::class.java).toJson(betslip),
                betslip.betslipId
            )
        }

        // The save is launched without waiting; the slip is cleared immediately, after the saved
        // value was built.
        resetBetSlip()
    }

    fun clearVirtualSelections() {
        virtualSelectionsStore.clear()
    }

    /**
     * Builds a cast market bet from the given cast outcomes and stores the resulting line combinations.
     */
    fun betBuildWithLineCombinations(
        castOutcomes: List<CastOutcome>,
        marketType: String?
    ) {
        // A null market type does nothing. Otherwise any running build job is cancelled first, so
        // only the latest cast build writes its results.
        marketType?.let {
            betBuildJob()?.cancel()
            setBetBuildJob(
                viewModelScope.launch {
                    when (val betBuilderResponse = betSlipUseCase.buildCastBetSlip(
                        castOutcomes.associate {
                            Pair(
                                it.id,
                                it.selection.value
                            )
                        },
                        marketType
                    )) {
                        is Betslip.Success -> {
                            // Success with null data stores nothing and leaves the previous error
                            // as it was.
                            betBuilderResponse.data?.let {
                                virtualSelectionsStore.setLineCombinations(
                                    betslipLineCombinationMapper.map(
                                        it,
                                        castOutcomes,
                                        marketType == "STANDOUT_TRICAST" || marketType == "STANDOUT_FORECAST"
                                    )
                                )
                                virtualSelectionsStore.setError(null)
                            }

                            Timber.tag("BetBuild Cast Market")
                                .d("betSlip updated successfully!")
                        }

                        is Betslip.Error -> {
                            // Any error sets the cast market error text; the log line is written
                            // only when a detail message exists.
                            virtualSelectionsStore.setError(TextResource(R.string.castMarketError))
                            betBuilderResponse.error
                                ?.details
                                ?.message
                                ?.let {
                                    Timber.tag("BetBuild Cast Market")
                                        .d("error")
                                }
                        }
                    }
                })
        }
    }

}

/**
 * Bet type given to each outcome added by addTipsterOutcomes.
 */
private const val TIPSTER_BET_TYPE = "tipster"
