/*
 * Drives a live-events screen: it keeps a LiveScreenUiState through the base class's setState,
 * loads live events either for one sport chip or, for the favourites chip, once per sport that
 * holds favourites, and orders coupons and events so favourite ones come first. Login state from
 * the account flow starts or stops the collectors of favourite competition and event ids. Those
 * ids, plus the sportModel snapshot, are shared state read by the sorting, loading and badge-count
 * code. Each id emission recounts the favourites chip badge, and that recount may refetch events
 * and then call itself again. A second collector on the same account flow keeps the footer's
 * session model in step with the last login.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ApiResult
import unnamed.BaseLiveViewModel
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.ColorResolver
import unnamed.CoroutineDispatchers
import unnamed.CouponModel
import unnamed.DateFormatPattern
import unnamed.DrillDownUseCaseNamed
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.FavoriteInPlayEventsUseCase
import unnamed.FooterModel
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LiveScreenUiState
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.SportMarkets
import unnamed.SportModel
import unnamed.SportsDataSource
import unnamed.SportsTranslationStore
import unnamed.AppSettings
import unnamed.UserAccountProvider
import unnamed.addFavoritesChip
import unnamed.convertDateFormat
import unnamed.isFavoritesChip
import unnamed.mergeSportGroups
import unnamed.prepareCoupons
import unnamed.updateEventMarketNames
import unnamed.replaceFavoritesChip
import unnamed.toSportGroups

/**
 * Most dependencies go straight to BaseLiveViewModel; only the event mapper, account provider and
 * footer holder are kept as properties here, and the two favourite sources are copied into private
 * fields below.
 */
class LiveViewModel(
    drillDownNodesUseCase: DrillDownUseCaseNamed,
    baseEventUseCase: BettingApi,
    languageUseCase: LanguageSettings,
    private val eventSubscriber: EventMapper,
    resources: AppSettings,
    dispatcherProvider: CoroutineDispatchers,
    azMenuModelManager: MenuRepository,
    favoriteInPlayCompetitionsUseCase: SportsDataSource,
    favoriteInPlayEventsUseCase: FavoriteInPlayEventsUseCase,
    private val userAccountProvider: UserAccountProvider,
    val appFooterManager: FooterStateHolder,
    cmsManager: SportsTranslationStore
) :
    BaseLiveViewModel<LiveScreenUiState>(
        baseEventUseCase = baseEventUseCase,
        stringResources = resources,
        drillDownNodesUseCase = drillDownNodesUseCase,
        languageUseCase = languageUseCase,
        azMenuModelManager = azMenuModelManager,
        cmsManager = cmsManager,
        dispatcherProvider = dispatcherProvider,
        eventSubscriber = eventSubscriber,
        initialState = LiveScreenUiState()
    ) {
    companion object

    /**
     * Each job is cancelled before a replacement is launched, so at most one badge count and one
     * collector per favourite stream run at a time; logging out cancels all three.
     */
    private var badgeCounterJob: Job? = null
    private var favCompetitionsJob: Job? = null
    private var favEventsJob: Job? = null

    private val favoriteCompetitionsUseCase = favoriteInPlayCompetitionsUseCase
    private val favoriteEventsUseCase = favoriteInPlayEventsUseCase

    /**
     * Starts false and is written only from the account flow; it chooses the sorting branch in
     * updateCouponModels and gates loadSportChips.
     */
    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Returns the image URL that the menu repository holds for the class id, or an empty string
     * when it has none.
     */
    fun getClassName(classId: String): String {
        return azMenuModelManager.getClassImageUrl(classId).orEmpty()
    }

    /**
     * Single entry point for screen events; the favourite toggles launch a coroutine that writes
     * to the favourites store first and only then flips the flag in state.
     */
    internal fun handleUiEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.OnSelectedSportChip -> selectMarketChip(event.chipId)
            is ScreenEvent.OnSelectedMarketChip -> updateSportLevelMarketChip(
                event.selectedChip,
                event.sport
            )
            is ScreenEvent.OnCompetitionFavorite -> toggleCompetitionByName(event.competitionName)
            is ScreenEvent.OnEventFavorite -> toggleEvent(event.eventUiModel)
        }
    }

    /**
     * A normal sport chip fetches only its own id. The favourites chip sends one live request per
     * sport that holds favourite competitions or events.
     */
    override suspend fun loadSportData() {
        // The favourites chip is told apart by ColorResolver, not by a fixed id, so both the
        // branch below and the id list depend on this one check.
        val isFavoritesChip = ColorResolver.isFavoritesChip(state.value.selectedSportChip)
        val ids = if (!isFavoritesChip) {
            listOf(state.value.selectedSportChip.id)
        } else {
            // distinct keeps a sport that holds both favourite competitions and favourite events
            // from being requested twice, e.g. ["1","2"] plus ["2","5"] gives ["1","2","5"].
            favoriteCompetitionsUseCase.fetchSportIds().plus(favoriteEventsUseCase.getSportIds()).distinct()
        }
        if (!isFavoritesChip) {
            // The single-sport path is handled by the base class, so nothing below runs for a
            // normal chip.
            executeLiveEventCallForSingleSportId(ids)
            return
        }
        // The favourites chip loads every favourite sport on its own
        val sportGroups = ids.map { id ->
            // Each id is a sport's, loaded with the live markets of that sport
            val selectedMarketModel = SportMarkets.getMarketsForSport(id.toIntOrNull(), isLive = true)
            // The requests run one after another inside map, since each suspends before the next
            // id is taken.
            val result = baseEventUseCase.getSportMarkets(
                listOf(id),
                languageCode,
                SportMarkets.resolveFallbackSportId(selectedMarketModel),
                null,
                selectedMarketModel,
                SportMarkets.getCsCode(),
                null
            )
            // A failed sport yields an empty list, so the other sports are still shown instead of
            // the whole load failing.
            if (result is ApiResult.Success) {
                val liveEvents = eventSubscriber.mapToUiAndSubscribe(result.data.events, false)
                // events grows with every sport's mapped events, so it holds the events of all
                // favourite sports after the loop.
                events = events + liveEvents
                liveEvents.toSportGroups(
                    state.value.selectedMarketChip,
                    result.data.markets,
                    favoriteCompetitionIds,
                    favoriteEventIds,
                    translate = translations::getCmsMarketTranslations
                )
            } else {
                emptyList()
            }
        }
        // Groups from all sports are flattened into one list and combined by mergeSportGroups
        // before their coupons are prepared.
        val mergedGroups = sportGroups.flatten().mergeSportGroups()
        for (group in mergedGroups) {
            // Each group's coupons are replaced in place with the output of prepareCoupons, called
            // with its flag set to true.
            group.coupons = prepareCoupons(group.coupons, true).toImmutableList()
        }
        // Response and favourite coupons are emptied so that the favourites view is drawn only
        // from sportGroups.
        setState(
            state.value.copy(
                responseCoupons = persistentListOf(),
                favoriteCoupons = persistentListOf(),
                sportGroups = mergedGroups,
                loadingState = LoadingState.Idle
            )
        )
        // Called without a coupon or event to toggle, so it only re-sorts and filters sportGroups;
        // responseCoupons was just emptied, so the coupon branch is skipped.
        updateCouponModels()
    }

    override fun onSportModelLoaded(
        sportModel: SportModel,
        shouldKeepOriginalShowTournamentName: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>
    ) {
        // The current favourite id lists are handed over so the loaded model is applied with
        // favourites already known.
        applySportModel(
            sportModel,
            shouldKeepOriginalShowTournamentName,
            favoriteCompetitionIds,
            favoriteEventIds,
            marketsIncludedList,
            marketsExcludedList
        )
    }

    /**
     * Does nothing while logged out; when logged in, it refreshes the favourite events snapshot
     * used by the badge count.
     */
    override suspend fun loadSportChips() {
        if (_isLoggedIn.value) {
            getUpdatedLiveEventsForFavorites()
        }
    }

    override fun unsubscribeEvents(shouldClear: Boolean) {
        // refreshEvents runs before job is cancelled, with the caller's shouldClear passed
        // through.
        refreshEvents(shouldClear)
        job?.cancel()
    }

    /**
     * Flips the favourite flag of the given coupon or event in place, then rebuilds two views:
     * favoriteCoupons from responseCoupons, and a filtered sportGroups. The lists are copied with
     * toList, but the coupons and events in them are the same objects, so flag and event-list
     * changes reach the old state too.
     */
    override fun updateCouponModels(couponModel: CouponModel?, eventModel: EventUiModel?) {
        val stateValue = state.value
        val coupons = stateValue.responseCoupons.toList()
        val sportChipGroups = stateValue.sportGroups.toList()
        // This branch is skipped once the favourites chip has loaded, because loadSportData
        // empties responseCoupons.
        if (coupons.isNotEmpty()) {
            couponModel?.let {
                coupons.forEach { coupon ->
                    if (coupon == it) {
                        // Coupons are matched with ==, and every equal coupon in the list is
                        // toggled.
                        coupon.isFavorite.value = !coupon.isFavorite.value
                    }
                }
            }
            // Within each coupon only the first equal event is toggled, because find stops at the
            // first match.
            eventModel?.let {
                coupons.forEach { coupon ->
                    coupon.events.value.find {
                        it == eventModel
                    }?.let {
                        it.favorite.value = !it.favorite.value
                    }
                }
            }
            // Logged in, coupons whose competition id is a favourite go first, sorted by
            // displayOrder and then competitionWithRegion; the rest keep response order. With
            // favourite ids ["c2"] and coupons [c1, c2], the result is [c2, c1].
            if (_isLoggedIn.value) {
                val fCoupons = mutableListOf<CouponModel>()
                val nfCoupons = mutableListOf<CouponModel>()
                coupons.forEach { coupon ->
                    if (favoriteCompetitionIds.contains(coupon.competitionId)) {
                        fCoupons.add(coupon)
                    } else {
                        nfCoupons.add(coupon)
                    }
                }
                val finalCouponList =
                    fCoupons.sortedWith(
                        compareBy<CouponModel> { it.displayOrder }.thenBy { it.competitionWithRegion }
                    )
                        .plus(nfCoupons)
                finalCouponList.forEach { coupon ->
                    val events = coupon.events.value
                    val fEvents = mutableListOf<EventUiModel>()
                    val nfEvents = mutableListOf<EventUiModel>()
                    events.forEach { event ->
                        if (favoriteEventIds.contains(event.id)) {
                            fEvents.add(event)
                        } else {
                            nfEvents.add(event)
                        }
                    }
                    // Inside each coupon, favourite events go first sorted by displayOrder, and
                    // the others follow in their existing order; this writes into each coupon's
                    // events state.
                    coupon.events.value =
                        fEvents.sortedBy { it.displayOrder }
                            .plus(nfEvents)
                }
                stateValue.copy(
                    favoriteCoupons = finalCouponList.toImmutableList()
                ).also {
                    setState(it)
                }
            } else {
                // Logged out, only the isFavorite flags count; sortedByDescending is stable, so
                // [a(false), b(true), c(false)] becomes [b, a, c].
                stateValue.copy(
                    favoriteCoupons = coupons.sortedByDescending { it.isFavorite.value }.toImmutableList()
                ).also {
                    setState(it)
                }
            }
        }
        // Runs even when the coupon branch above ran, so one call can update both favoriteCoupons
        // and sportGroups.
        if (sportChipGroups.isNotEmpty()) {
            couponModel?.let {
                sportChipGroups.forEach { sportChipGroup ->
                    sportChipGroup.coupons.find {
                        it == couponModel
                    }?.let {
                        it.isFavorite.value = !it.isFavorite.value
                    }
                }
            }
            eventModel?.let {
                sportChipGroups.forEach { sportChipGroup ->
                    sportChipGroup.coupons.forEach { coupon ->
                        coupon.events.value.find {
                            it == eventModel
                        }?.let {
                            it.favorite.value = !it.favorite.value
                        }
                    }
                }
            }
            // Groups are ordered by sortOrder, and each group's coupons by displayOrder then
            // competitionWithRegion, before favourite competitions are moved to the front.
            val sortedGroups = sportChipGroups.sortedBy { it.sortOrder }
            val mChipGroups = sortedGroups.map { sg ->
                val sortedCouponList =
                    sg.coupons.sortedWith(
                        compareBy<CouponModel> { it.displayOrder }.thenBy { it.competitionWithRegion }
                    )
                val fCoupons = mutableListOf<CouponModel>()
                val nfCoupons = mutableListOf<CouponModel>()
                sortedCouponList.forEach { coupon ->
                    if (favoriteCompetitionIds.contains(coupon.competitionId)) {
                        fCoupons.add(coupon)
                    } else {
                        nfCoupons.add(coupon)
                    }
                }
                val sortedOrderedList = fCoupons.plus(nfCoupons)
                sortedOrderedList.forEach { coupon ->
                    val events = coupon.events.value.sortedBy { it.displayOrder }
                    val fEvents = mutableListOf<EventUiModel>()
                    val nfEvents = mutableListOf<EventUiModel>()
                    events.forEach { event ->
                        if (favoriteEventIds.contains(event.id)) {
                            fEvents.add(event)
                        } else {
                            nfEvents.add(event)
                        }
                    }
                    coupon.events.value = fEvents.plus(nfEvents)
                }
                // Only coupons flagged isFavorite, or holding an event flagged favorite, stay. The
                // flags decide this, not the id lists: a coupon of a favourite competition whose
                // flag is false and that has no flagged event is dropped.
                val finalList = mutableListOf<CouponModel>()
                sortedOrderedList.forEach { coupon ->
                    if (coupon.isFavorite.value) {
                        finalList.add(coupon)
                    } else {
                        if (coupon.events.value.isNotEmpty()) {
                            val hasFavEvent = coupon.events.value.any { event -> event.favorite.value }
                            if (hasFavEvent) {
                                finalList.add(coupon)
                            }
                        }
                    }
                }
                // A copy with the filtered list replaces the group; the coupons themselves are the
                // same objects.
                sg.copy(
                    coupons = finalList
                )
            }.filter { sportChipGroup ->
                sportChipGroup.coupons.isNotEmpty()
            }
            // state.value is read again here, not stateValue, so a favoriteCoupons written by the
            // branch above is not overwritten.
            state.value.copy(
                sportGroups = mChipGroups
            ).also {
                setState(it)
            }
        }
    }

    override fun onCouponsLoaded(coupons: List<CouponModel>, markets: List<ChipModel>) {
        val stateValue = state.value
        // Keeps the current market chip when its id is non-empty; otherwise falls back to the
        // first market, and with no markets to an empty ChipModel.
        val selectedChip = stateValue.selectedMarketChip.takeIf { it.id.isNotEmpty() } ?: markets.firstOrNull()
        ?: ChipModel()
        // responseCoupons and favoriteCoupons start as the same list; updateCouponModels later
        // reorders the favourite view.
        stateValue.copy(
            responseCoupons = coupons.toImmutableList(),
            favoriteCoupons = coupons.toImmutableList(),
            selectedMarketChip = selectedChip,
            markets = markets.toImmutableList()
        ).also {
            setState(it)
        }
    }

    override fun setSelectedSportChip(chip: ChipModel) {
        // isDifferentChip is set to true on every call, so a new sport chip always counts as a
        // change.
        setState(state.value.copy(selectedSportChip = chip, isDifferentChip = true))
    }

    override fun setLoadingState(loadingState: LoadingState) {
        setState(state.value.copy(loadingState = loadingState))
    }

    override fun setSelectedMarketChip(selectedMarketChip: ChipModel) {
        setState(state.value.copy(selectedMarketChip = selectedMarketChip))
    }

    override fun onChipSelectionChanged(
        isDifferentChip: Boolean,
        selectedSportChip: ChipModel,
        selectedMarketChip: ChipModel
    ) {
        // The flag is written on every call, but the chips are only replaced when it is true.
        setState(state.value.copy(isDifferentChip = isDifferentChip))
        if (isDifferentChip) {
            setState(
                state.value.copy(
                    selectedSportChip = selectedSportChip,
                    selectedMarketChip = selectedMarketChip
                )
            )
        }
    }

    override fun setMarketChips(chips: ImmutableList<ChipModel>) {
        // An existing favourites chip is reused so its badge count survives a new chip list; only
        // when none exists is a fresh one added from resources.
        val existingCounterChip = state.value.sportChips.find { chip -> ColorResolver.isFavoritesChip(chip) }
        val translatedMarkets =
            existingCounterChip?.let { ColorResolver.replaceFavoritesChip(chips.toList(), it) }
                ?: ColorResolver.addFavoritesChip(
                    chips.toList(),
                    resources
                )
        setState(state.value.copy(sportChips = translatedMarkets.toImmutableList()))
    }

    override fun setSportLevelMarkets(
        selectedMarketChipName: String,
        markets: List<ChipModel>,
        coupons: List<CouponModel>,
        sportName: String?
    ) {
        val stateValue = state.value
        // Matching is by sportName; in a matching group, every coupon with a market chip of that
        // name gets the current market chip and renamed event markets.
        stateValue.sportGroups.forEach { sportChip ->
            if (sportChip.sportName == sportName) {
                sportChip.selectedChip = state.value.selectedMarketChip
                sportChip.coupons.forEach { coupon ->
                    if (coupon.marketChips.any { chip -> chip.name == selectedMarketChipName }) {
                        coupon.selectedMarketChip.value = state.value.selectedMarketChip
                        coupon.events.value.updateEventMarketNames(
                            selectedMarketChipName,
                            translations::getCmsMarketTranslations
                        )
                    }
                }
            }
        }
        // sportGroups is passed back unchanged because the edits above were made in place on its
        // groups and coupons.
        setState(
            stateValue.copy(
                favoriteCoupons = coupons.toImmutableList(),
                sportGroups = stateValue.sportGroups,
                markets = markets.toImmutableList()
            )
        )
    }

    /**
     * Cancelling first stops repeated logins from stacking collectors; each emitted list becomes
     * favoriteCompetitionIds and triggers a badge recount.
     */
    private fun observeFavCompetitions() {
        favCompetitionsJob?.cancel()
        favCompetitionsJob = viewModelScope.launch {
            favoriteCompetitionsUseCase.fetchSportIdsResult().onEach { ids ->
                Timber.tag("LiveScreen")
                    .d("observeFavCompetitions - ${ids.joinToString(",")}")
                favoriteCompetitionIds = ids
                calculateBadgeCounter()
            }.collect()
        }
    }

    /**
     * Same pattern as observeFavCompetitions, for event ids: the old collector is cancelled, and
     * each emission is stored and recounted.
     */
    private fun observeFavEvents() {
        favEventsJob?.cancel()
        favEventsJob = viewModelScope.launch {
            favoriteEventsUseCase.getFavoriteEvents().onEach { ids ->
                Timber.tag("LiveScreen")
                    .d("observeFavEvents - ${ids.joinToString(",")}")
                favoriteEventIds = ids
                calculateBadgeCounter()
            }.collect()
        }
    }

    /**
     * This collector is not kept in a job, so it runs for the whole viewModelScope and owns
     * starting and stopping the favourite collectors.
     */
    private fun observeUserLogin() {
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { account ->
                _isLoggedIn.emit(account.isLoggedIn)
                if (account.isLoggedIn) {
                    observeFavEvents()
                    observeFavCompetitions()
                } else {
                    favEventsJob?.cancel()
                    favCompetitionsJob?.cancel()
                    badgeCounterJob?.cancel()
                    // sportModel is reset so a later badge count starts from an empty event set,
                    // and the favourites chip's count is cleared to hide the badge.
                    sportModel = SportModel()
                    val stateValue = state.value
                    setState(
                        stateValue.copy(
                            sportChips = stateValue.sportChips.map { chip ->
                                if (ColorResolver.isFavoritesChip(chip)) {
                                    chip.copy(count = null)
                                } else {
                                    chip
                                }
                            }.toImmutableList()
                        )
                    )
                }
            }.collect()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so these must stay above
     * the init block, which launches collectors that read and write them.
     */
    private var favoriteCompetitionIds: List<String> = emptyList()
    private var favoriteEventIds: List<String> = emptyList()
    private var sportModel = SportModel()

    /**
     * The store write completes before updateCouponModels flips the coupon's flag, so state
     * follows the saved change.
     */
    private fun addOrRemoveCompetition(model: CouponModel) {
        viewModelScope.launch {
            favoriteCompetitionsUseCase.updateCompetition(
                sportId = model.sportId,
                competitionId = model.competitionId,
            )
            updateCouponModels(couponModel = model)
        }
    }

    /**
     * Same order as for competitions: the event is stored or removed first, then its flag is
     * flipped in state.
     */
    private fun addOrRemoveEvent(model: EventUiModel) {
        viewModelScope.launch {
            favoriteEventsUseCase.addOrRemoveEvent(
                sportId = model.sportId,
                eventId = model.id
            )
            updateCouponModels(eventModel = model)
        }
    }

    /**
     * Counts favourite events in sportModel and writes the number onto the favourites chip; a new
     * call cancels a running count.
     */
    private fun calculateBadgeCounter() {
        badgeCounterJob?.cancel()
        badgeCounterJob = viewModelScope.launch {
            var uiBadgeCounter = 0
            val favCompetitions = favoriteCompetitionsUseCase.fetchSportIds()
            // These are the sports (their drill-down tags, the sport chips' ids) that hold favourite
            // competitions. Only those with a sport chip count towards the coverage check.
            val favCompetitionsInSelectedSport = favCompetitions.filter { competitionId ->
                state.value.sportChips.map { it.id }.contains(competitionId)
            }
            // first() takes one snapshot of the favourite events instead of collecting the flow.
            val favEvents = favoriteEventsUseCase.getFavoriteEvents().first()
            val favIds =
                favCompetitionsInSelectedSport.plus(favEvents).toList()
            // The count is trusted only when sportModel holds an event of every such sport and
            // every favourite event. Otherwise the events are fetched again, and on success that
            // fetch calls back into this method. With no favourite ids, containsAll is true and
            // counting goes ahead.
            if (sportModel.events.flatMap { listOf(it.id, it.sportDrilldownTagId) }.containsAll(favIds)) {
                // An event counts once even when it matches both rules, because of else-if. With
                // tournament A a favourite and events e1(A), e2(A, favourite id) and e3(favourite
                // id), the count is 3.
                for (event in sportModel.events) {
                    if (favoriteCompetitionIds.contains(event.tournamentId)) {
                        uiBadgeCounter++
                    } else if (favoriteEventIds.contains(event.id)) {
                        uiBadgeCounter++
                    }
                }
                val markets =
                    state.value.sportChips.map { chip ->
                        if (ColorResolver.isFavoritesChip(chip)) {
                            // A count of zero becomes null, which removes the badge.
                            chip.copy(count = if (uiBadgeCounter == 0) null else "$uiBadgeCounter")
                        } else {
                            chip
                        }
                    }
                val newState = state.value.copy(
                    sportChips = persistentListOf<ChipModel>().addAll(markets)
                )
                setState(newState)
                Timber.tag("LiveScreen")
                    .d("calculateBadgeCounter - $uiBadgeCounter")
            } else {
                // Refetches the favourite sports' events; on success that call counts again with
                // the new sportModel.
                getUpdatedLiveEventsForFavorites()
                Timber.tag("LiveScreen").d("calculateBadgeCounter - empty polling")
            }
        }
    }

    private suspend fun getUpdatedLiveEventsForFavorites() {
        val sportIds =
            favoriteCompetitionsUseCase.fetchSportIds()
        val sportIds2 = favoriteEventsUseCase.getSportIds()
        // Competition sport ids and event sport ids are simply joined; with both empty, nothing is
        // fetched and sportModel keeps its value.
        val ids = sportIds.plus(sportIds2).toList()
        if (ids.isEmpty()) {
            return
        }
        val result = baseEventUseCase.getSportEvents(
            sportIds = ids,
            lang = languageCode
        )
        // A failed request leaves sportModel and the badge as they were.
        when (result) {
            is ApiResult.Success -> {
                sportModel = result.data
                Timber.tag("LiveScreen")
                    .d("getUpdatedLiveEventsForFavorites...")
                // Outdated favourites are pruned before recounting, so the count runs on the
                // pruned list.
                removeOutdatedEvents()
                calculateBadgeCounter()
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Looks up by competitionWithRegion in favoriteCoupons and in the first sport group that holds
     * that name, toggling the first match found in each.
     */
    private fun toggleCompetitionByName(name: String) {
        state.value.favoriteCoupons.find { coupon ->
            coupon.competitionWithRegion == name
        }?.let { addOrRemoveCompetition(it) }
        val sportChip = state.value.sportGroups.find { chip ->
            chip.coupons.any { coupon ->
                coupon.competitionWithRegion == name
            }
        }
        sportChip?.coupons?.find { coupon ->
            coupon.competitionWithRegion == name
        }?.let { addOrRemoveCompetition(it) }
    }

    private fun toggleEvent(event: EventUiModel) {
        addOrRemoveEvent(event)
    }

    /**
     * Removes from the store every favourite event id that has no event in sportModel. With
     * favourites [e1, e2, e3] and events [e2], it removes [e1, e3].
     */
    private suspend fun removeOutdatedEvents() {
        val favEventsList: MutableList<String> = mutableListOf()
        favEventsList.addAll(favoriteEventIds)
        // An empty sportModel removes nothing, so a load that returned no events does not drop all
        // favourites.
        if (sportModel.events.isEmpty()) {
            return
        }
        sportModel.events.forEach { event ->
            if (favEventsList.contains(event.id)) {
                favEventsList.remove(event.id)
            }
        }
        if (favEventsList.isNotEmpty()) {
            Timber.tag("LiveScreen").d("removeOutdatedEvents...")
            // Empty ids are filtered out before the store call.
            favEventsList.filter { it.isNotEmpty() }.let { nonEmptyIds ->
                favoriteEventsUseCase.removeOutdatedEvents(nonEmptyIds)
            }
        }
    }

    init {
        // The language is written into state before any collector starts.
        setState(this.state.value.copy(language = this.languageCode))
        observeUserLogin()
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { account ->
                val currentDate = appFooterManager.footerModelState.value?.footerSessionModel?.date
                val footerModel =
                    account.lastSessionData.loginTime.convertDateFormat(
                        fromDateFormat = DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                        toDateFormat = DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                        locale = languageCode
                    )
                // A login time that cannot be converted gives an empty date.
                val date = footerModel ?: ""
                // The footer is only rewritten when the date changes, so account emissions with
                // the same login time leave it untouched.
                if (currentDate != date) {
                    val model = FooterSessionModel(
                        account.lastSessionData.sessionId,
                        date,
                        account.lastSessionData.sessionTime
                    )
                    // Without a current footer model, a default FooterModel holds this session
                    // model.
                    val footerM = (appFooterManager.footerModelState.value ?: FooterModel()).copy(
                        footerSessionModel = model
                    )
                    appFooterManager.setFooterModel(
                        footerM
                    )
                }
            }.collect()
        }
    }
}
