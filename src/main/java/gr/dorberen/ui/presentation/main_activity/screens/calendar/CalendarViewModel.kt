/*
 * Holds the calendar screen's state and loads the pregame sport events for the chosen day, sport
 * and sort order. On creation it builds the day and sort chips, loads the sport chips in the
 * background, and starts collectors for event changes and for account data that feeds the footer.
 * UI actions come in through onEvent; each chip change writes its selection into state and then
 * calls fetchData. fetchData cancels the previous fetch job and unsubscribes its events, then
 * launches a job that reloads sport chips if needed and calls getCalendarEvents. Results go either
 * to the events list (sort "StartTime") or to the coupons list (any other sort), and the other
 * list is set empty.
 */
package gr.dorberen.ui.presentation.main_activity.screens.calendar

import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppFooterUi
import unnamed.BettingApi
import unnamed.ApiResult
import unnamed.CalendarUiState
import unnamed.ChipModel
import unnamed.CouponModel
import unnamed.DateFormatPattern
import unnamed.DateRules
import unnamed.DayDurationModel
import unnamed.DrawDay
import unnamed.DrillDownUseCaseNamed
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.FilterType
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.R
import unnamed.SportsTranslationStore
import unnamed.AppSettings
import unnamed.UserAccountProvider
import unnamed.ViewModelInstance
import unnamed.convertDateFormat
import unnamed.emptyPersistentList
import unnamed.findMarketByName
import unnamed.formatDate
import unnamed.buildSportSections
import kotlinx.collections.immutable.toPersistentList
import unnamed.toMarketChips
import unnamed.firstIdOrNull
import unnamed.parseIds
import unnamed.toIdList
import unnamed.resolve
import unnamed.updateEventMarketNames
import unnamed.updateMarketNames

/**
 * The language, account and footer dependencies are used only during init and are not kept as
 * fields.
 */
internal class CalendarViewModel(
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val baseEventUseCase: BettingApi,
    private val dateUseCase: DateRules,
    private val resources: AppSettings,
    private val cmsManager: SportsTranslationStore,
    private val azMenuModelManager: MenuRepository,
    private val eventSubscriber: EventMapper,
    languageUseCase: LanguageSettings,
    userAccountProvider: UserAccountProvider,
    appFooterManager: FooterStateHolder,
) : ViewModelInstance(){

    /**
     * This is the only mutable copy of the screen state. Every change goes through setState, which
     * replaces the whole value.
     */
    private val _state = MutableStateFlow(CalendarUiState())
    val state: StateFlow<CalendarUiState> = _state.asStateFlow()

    /**
     * This is read once at construction and returned unchanged by getFooterState.
     */
    private val footerState = appFooterManager.footerModelState

    /**
     * Holds the events currently subscribed through eventSubscriber. resetEvents passes them to
     * unsubscribeEvents and keeps what comes back, and a successful fetch replaces them with newly
     * subscribed ones.
     */
    private var events = listOf<EventUiModel>()
    /**
     * Starts at the default date read at construction. fetchData compares it with a fresh
     * getDefaultDate to tell when the day chips must be rebuilt.
     */
    private var lastRefreshTime: Long = dateUseCase.getDefaultDate().time

    /**
     * Holds the job launched by the latest fetchData. resetEvents cancels it, so a new fetch stops
     * the previous one from writing its results.
     */
    private var fetchJob: Job? = null

    companion object {
        /**
         * UTC is used only for the date bounds sent to getSportEventsByTime. Chip labels use the
         * device zone.
         */
        private val DefaultTimezone = TimeZone.getTimeZone("UTC")
    }

    /**
     * The language goes into state before handleFooter starts, because the footer's date
     * conversion reads state.value.language. The first day chip and the first sort chip
     * ("StartTime") are the initial selections.
     */
    init {
        val languageCode: String = languageUseCase.languageCode
        val dayDurations = buildDayChips(languageCode)
        val sortByChips = buildSortChips()
        setState(
            state.value.copy(
                language = languageCode,
                dayDurations = dayDurations.toPersistentList(),
                selectedDayDuration = dayDurations[0].key,
                sortByChips = sortByChips.toPersistentList(),
                selectedSortByChip = sortByChips[0]
            )
        )

        // This runs asynchronously. If it fails, sportChipError stays set and the next fetchData
        // retries it.
        viewModelScope.launch { initSportChips() }
        handleFooter(userAccountProvider, appFooterManager)
        observeEvent()
    }

    /**
     * Collects for the lifetime of viewModelScope. Started triggers a full fetchData without
     * forcing the loading state. MarketsChanged only updates market names in place on the list
     * currently shown. All other changes are ignored.
     */
    private fun observeEvent() {
        viewModelScope.launch {
            eventSubscriber.updates.onEach {
                when (it) {
                    is EventChange2.Started -> {
                        Timber.tag("CalendarViewModel")
                            .d("An event has started. Re-fetching data")
                        fetchData()
                    }
                    is EventChange2.MarketsChanged -> {
                        // The else below belongs to the inner sort check. When the selected market
                        // id is not "-11", nothing happens.
                        if (state.value.selectedMarketChip.id == "-11")
                            if (state.value.selectedSortByChip.id == "StartTime") {
                                state.value.events.updateEventMarketNames(
                                    state.value.selectedMarketChip.name,
                                    cmsManager::getCmsMarketTranslations
                                )
                            } else {
                                state.value.coupons.updateMarketNames(
                                    state.value.selectedMarketChip.name,
                                    cmsManager::getCmsMarketTranslations
                                )
                            }
                    }
                    else -> Unit
                }
            }.collect()
        }
    }

    /**
     * Every caller uses the default shouldClear, including UnsubscribeEventsAction. The fetch job
     * is cancelled after the events are unsubscribed.
     */
    private fun resetEvents(shouldClear: Boolean = false) {
        events = eventSubscriber.unsubscribeEvents(events, shouldClear)
        fetchJob?.cancel()
        fetchJob = null
    }

    /**
     * Clicking the day already selected does nothing. Otherwise the market selection is cleared so
     * the next fetch picks a market from the new response, and fetchData(true) forces the loading
     * state.
     */
    private fun onDurationChipClick(selectedDayDuration: DrawDay) {
        if (state.value.selectedDayDuration != selectedDayDuration) {
            setState(
                state.value.copy(
                    selectedDayDuration = selectedDayDuration,
                    selectedMarketChip = ChipModel(),
                )
            )
            fetchData(true)
        }
    }

    /**
     * If the id matches no sport chip, a default ChipModel is stored. The market selection is
     * cleared and the data is fetched again.
     */
    private fun onSportSelected(selectedSportChipId: String) {
        if (state.value.selectedSportChip.id != selectedSportChipId) {
            val chip = state.value.sportChips.firstOrNull { selectedSportChipId == it.id }
            setState(
                state.value.copy(
                    selectedSportChip = chip ?: ChipModel(),
                    selectedMarketChip = ChipModel(),
                )
            )
            fetchData(true)
        }
    }

    /**
     * Changing the sort means refetching, because events and coupons are built from the response
     * in different ways. The market selection is reset first.
     */
    private fun onSortBySelected(selectedSortByChipId: String) {
        if (state.value.selectedSortByChip.id != selectedSortByChipId) {
            val chip = state.value.sortByChips.firstOrNull { selectedSortByChipId == it.id }
            setState(
                state.value.copy(
                    selectedSortByChip = chip ?: ChipModel(),
                    selectedMarketChip = ChipModel(),
                )
            )
            fetchData(true)
        }
    }

    /**
     * Choosing a market does not refetch. The market is applied to the objects already in state.
     * The selection is written first because applyMarketToCoupons reads it back from state.
     */
    private fun onMarketSelected(selectedMarketChip: ChipModel) {
        if (state.value.selectedMarketChip != selectedMarketChip) {
            setState(
                state.value.copy(
                    selectedMarketChip = selectedMarketChip,
                )
            )

            // Sort "StartTime" keeps events and empties coupons. Any other sort does the reverse.
            val (events, coupons) = if (state.value.selectedSortByChip.id == "StartTime") {
                Pair(
                    applyMarketToEvents(selectedMarketChip, state.value.events).toPersistentList(),
                    emptyPersistentList<CouponModel>()
                )
            } else {
                Pair(
                    emptyPersistentList<EventUiModel>(),
                    applyMarketToCoupons(selectedMarketChip, state.value.coupons).toPersistentList()
                )
            }
            setState(
                state.value.copy(
                    events = events,
                    coupons = coupons,
                )
            )
        }
    }

    /**
     * Builds one chip per DrawDay entry, in entry order. FIRST_DAY and SECOND_DAY get fixed titles
     * with the dates of today and tomorrow. Any other entry at index i is titled with addDays(i)
     * in the full-day format. Every subtitle uses the day-month format. For example, the entry at
     * index 3 shows the date of addDays(3).
     */
    private fun buildDayChips(
        language: String,
        dateFormat: DateFormatPattern = DateFormatPattern.DATE_FORMAT_FULL_DAY,
        dateFormatFooter: DateFormatPattern = DateFormatPattern.DATE_FORMAT_DAY_MONTH,
    ): List<DayDurationModel> {
        return buildList {
            repeat(DrawDay.entries.size) { index ->
                val drawDay = DrawDay.entries[index]
                val (title, subtitle) = when (drawDay) {
                    DrawDay.FIRST_DAY -> Pair(
                        resources.getString(R.string.first_day_title),
                        formatDate(dateUseCase.getToday(), dateFormatFooter, language)
                    )
                    DrawDay.SECOND_DAY -> Pair(
                        resources.getString(R.string.second_day_title),
                        formatDate(dateUseCase.getTomorrow(), dateFormatFooter, language)
                    )
                    else -> {
                        val date = dateUseCase.addDays(index)
                        Pair(
                            formatDate(date, dateFormat, language),
                            formatDate(date, dateFormatFooter, language)
                        )
                    }
                }
                add(
                    DayDurationModel(
                        key = drawDay,
                        title = title,
                        subtitle = subtitle
                    )
                )
            }
        }
    }

    /**
     * The default zone is read from the device on each call. Only getCalendarEvents passes UTC.
     */
    private fun formatDate(
        date: Date,
        dateFormat: DateFormatPattern,
        language: String,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): String {
        return date.formatDate(dateFormat, language, timeZone)
    }

    /**
     * The ids are compared as literals elsewhere. Only "StartTime" is checked explicitly, so any
     * other id takes the coupons path.
     */
    private fun buildSortChips() = listOf(
        ChipModel(id = "StartTime", name = resources.getString(R.string.sort_by_start_time)),
        ChipModel(id = "Competition", name = resources.getString(R.string.sort_by_competition)),
    )

    /**
     * Runs once for each account emission. The login time is converted from the ISO-like pattern
     * to the divider day-month-year pattern, and a null result becomes an empty string.
     */
    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: FooterStateHolder
    ) {
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { accountData ->
                val footerSessionId = appFooterManager.footerModelState.value?.footerSessionModel?.date
                val lastSession = accountData.lastSessionData.loginTime.convertDateFormat(
                    DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                    DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                    state.value.language,
                ).orEmpty()
                // The footer is written only when the formatted session date changes. With no
                // footer model yet, a default AppFooterUi holds this session.
                if (footerSessionId != lastSession) {
                    // copy keeps every other footer field and replaces only the session part.
                    val footerModel = (appFooterManager.footerModelState.value ?: AppFooterUi())
                        .copy(
                            footerSessionModel = FooterSessionModel(
                                sessionID = accountData.lastSessionData.sessionId,
                                date = lastSession,
                                time = accountData.lastSessionData.sessionTime,
                            )
                        )
                    appFooterManager.setFooterModel(footerModel)
                }
            }.collect()
        }
    }

    /**
     * Requests the pregame sport chips. On success, sportChips holds the resolved non-null
     * entries, but selectedSportChip takes the first raw entry, and the selection is reset to that
     * entry on each successful call. An empty list still counts as an error. On any other result
     * only sportChipError is set, and loadingState is left unchanged.
     */
    private suspend fun initSportChips() {
        when (val response = drillDownNodesUseCase.getDrillDownAllSportsChips(FilterType.PREGAME)) {
            is ApiResult.Success -> {
                setState(
                    state.value.copy(
                        sportChipError = if (response.data.isNotEmpty()) null else LoadingState.Error(),
                        loadingState = LoadingState.Idle,
                        sportChips = response.data.resolve(azMenuModelManager).filterNotNull().toPersistentList(),
                        selectedSportChip = if (response.data.isNotEmpty()) response.data[0] else ChipModel(),
                    )
                )
            }
            else -> {
                setState(
                    state.value.copy(
                        sportChipError = LoadingState.Error()
                    )
                )
            }
        }
    }

    /**
     * Routes each UI action to its handler. FetchDataAction refreshes without forcing the loading
     * state, so content already shown stays on screen.
     */
    fun onEvent(event: CalendarAction) {
        when (event) {
            is CalendarAction.FetchDataAction -> fetchData()
            is CalendarAction.SelectedDayDurationAction -> onDurationChipClick(event.selectedDayDuration)
            is CalendarAction.SportChipAction -> onSportSelected(event.selectedSportChipId)
            is CalendarAction.SortByChipAction -> onSortBySelected(event.selectedSortByChipId)
            is CalendarAction.SelectedMarketChipAction -> onMarketSelected(event.selectedMarketChip)
            is CalendarAction.UnsubscribeEventsAction -> resetEvents()
        }
    }

    fun getFooterState() = footerState
    /**
     * update with a constant lambda overwrites the value. Callers build the new value from
     * state.value.copy, so the fields they do not name keep their current values.
     */
    fun setState(state: CalendarUiState) {
        _state.update { state }
    }

    /**
     * Returns the image URL for the class, or an empty string when there is none.
     */
    fun getClassLabel(classId: String): String = azMenuModelManager.getClassImageUrl(classId).orEmpty()

    /**
     * If the day has moved past lastRefreshTime, the day chips are rebuilt and the selection moves
     * back one position. For example, a selected ordinal of 2 becomes the key at index 1 of the
     * new list. Ordinal 0 gives index -1, getOrNull returns null, and FIRST_DAY is used.
     */
    private fun fetchData(forceLiveInfo: Boolean = false) {
        val today = dateUseCase.getDefaultDate().time
        if (lastRefreshTime < today) {
            lastRefreshTime = today
            val dayDurations = buildDayChips(state.value.language)
            val chipKey: DrawDay =
                dayDurations.getOrNull(state.value.selectedDayDuration.ordinal - 1)?.key
                    ?: DrawDay.FIRST_DAY
            setState(
                state.value.copy(
                    dayDurations = dayDurations.toPersistentList(),
                    selectedDayDuration = chipKey
                )
            )
        }

        // Cancels the previous job and unsubscribes its events before the new job is stored.
        resetEvents()
        fetchJob = viewModelScope.launch {
            // Retries the sport chips only when the earlier load left an error, and shows the
            // loading state while it does.
            if (state.value.sportChipError != null) {
                setState(state.value.copy(loadingState = LoadingState.Loading))
                initSportChips()
            }
            getCalendarEvents(forceLiveInfo)
        }
    }

    /**
     * showLoading true always sets Loading. Otherwise Loading is set only when the list for the
     * current sort is empty, so a background refresh keeps the content that is already shown. An
     * empty sport id reloads the sport chips before the request.
     */
    private suspend fun getCalendarEvents(showLoading: Boolean) {
        val isEmpty = if (state.value.selectedSortByChip.id == "StartTime") state.value.events.isEmpty() else state.value.coupons.isEmpty()
        if (state.value.selectedSportChip.id.isEmpty()) {
            initSportChips()
        }
        setState(
            state.value.copy(
                loadingState = if (!isEmpty && !showLoading) LoadingState.Idle else LoadingState.Loading,
            )
        )
        val sportChip = state.value.selectedSportChip
        val language = state.value.language
        val drawDay = state.value.selectedDayDuration
        // The window runs from addDays(ordinal - 1) to addDays(ordinal). FIRST_DAY
        // starts at getToday() instead. Both bounds are sent in UTC, while chip labels use the
        // device zone.
        val dateFrom = if (drawDay == DrawDay.FIRST_DAY)
            dateUseCase.getToday()
        else dateUseCase.addDays(drawDay.ordinal - 1)
        val dateTo = dateUseCase.addDays(drawDay.ordinal)
        // The ids are parsed from the sport chip id. The first of them is also passed on its own
        // as a separate argument.
        val specialIds = toIdList(parseIds(sportChip.id))

        when (val response = baseEventUseCase.getSportEventsByTime(
            sportChip.id,
            language,
            firstIdOrNull(specialIds),
            null,
            specialIds,
            formatDate(dateFrom, DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, language, DefaultTimezone),
            formatDate(dateTo, DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, language, DefaultTimezone),
        )) {
            is ApiResult.Success -> {
                // The new events are subscribed and kept, so the next resetEvents unsubscribes
                // them.
                events = eventSubscriber.mapToUiAndSubscribe(response.data.events)

                val marketChips = response.data.markets.toMarketChips()
                // A market selected earlier with a non-empty id is kept. Otherwise the first
                // market chip of the response is used, or a default chip when the response has
                // none.
                val marketChip: ChipModel = state.value.selectedMarketChip.takeIf { it.id.isNotEmpty() }
                    ?: marketChips.firstOrNull() ?: ChipModel()
                // Events are sorted by start time, then by tournament display order. Coupons are
                // grouped into sport sections using the chosen market, then sorted by display
                // order and competition with region.
                val (newEvents, newCoupons) = if (state.value.selectedSortByChip.id == "StartTime") {
                    Pair(
                        events.map { it }.sortedWith(eventsComparator()).toPersistentList(),
                        emptyPersistentList<CouponModel>()
                    )
                } else {
                    Pair(
                        emptyPersistentList<EventUiModel>(),
                        events.buildSportSections(
                            marketChip,
                            response.data.markets,
                            sportId = state.value.selectedSportChip.id,
                            getCmsMarketName = cmsManager::getCmsMarketTranslations,
                        ).sortedWith(couponsComparator()).toPersistentList()
                    )
                }
                // NoResults depends on the raw response events, not on the list built from them.
                setState(
                    state.value.copy(
                        loadingState = if (response.data.events.isEmpty()) LoadingState.NoResults else LoadingState.Idle,
                        marketChips = marketChips.toPersistentList(),
                        selectedMarketChip = marketChip,
                        events = newEvents,
                        coupons = newCoupons,
                    )
                )
            }
            is ApiResult.Failure -> {
                // On failure the lists in state are left as they were, and only the held events
                // are cleared.
                setState(state.value.copy(loadingState = LoadingState.Error()))
                events = emptyList()
            }
        }
    }

    private fun couponsComparator(): Comparator<CouponModel> =
        compareBy<CouponModel> { it.displayOrder }.thenBy { it.competitionWithRegion }

    private fun eventsComparator(): Comparator<EventUiModel> =
        compareBy<EventUiModel> { it.startTimeStamp }.thenBy { it.tournamentDisplayOrder }

    /**
     * Sets presentedMarket on each event, in place, to whatever findMarketByName returns for the
     * chip name. It then returns a new list holding the same event objects.
     */
    private fun applyMarketToEvents(
        selectedMarketChip: ChipModel,
        events: List<EventUiModel>,
    ): List<EventUiModel> {
        val newEvents = ArrayList<EventUiModel>(events.size)
        events.forEach { eventUiModel ->
            val market = eventUiModel.markets.value.findMarketByName(selectedMarketChip.name, cmsManager::getCmsMarketTranslations)
            eventUiModel.presentedMarket.value = market
            newEvents.add(eventUiModel)
        }
        return newEvents
    }

    /**
     * Only coupons offering a chip with the same name get the selection and renamed event markets.
     * Every other coupon is passed through unchanged. The order of the coupons is kept.
     */
    private fun applyMarketToCoupons(
        selectedMarketChip: ChipModel,
        coupons: List<CouponModel>
    ): List<CouponModel> {
        val newCoupons = ArrayList<CouponModel>(coupons.size)
        coupons.forEach { couponModel ->
            if (couponModel.marketChips.any { it.name == selectedMarketChip.name }) {
                couponModel.selectedMarketChip.value = state.value.selectedMarketChip
                couponModel.events.value.updateEventMarketNames(
                    selectedMarketChip.name,
                    cmsManager::getCmsMarketTranslations
                )
            }
            newCoupons.add(couponModel)
        }
        return newCoupons
    }
}
