/*
 * Drives the virtual-sports screen from one VirtualsMainUiState whose inner holders (banners,
 * chips, loading state, section events) are updated in place rather than replaced. Banners and
 * event-update listening start at construction, while chips and section events load only when the
 * matching VirtualChipsEvent reaches onEvent. Each section's events come from setupVirtualEvents,
 * which fetches by the section's tag ids, maps and subscribes the events, and writes them into the
 * section. sectionJobs lets an update cancel a section's earlier reload, and
 * resubscribeAllSections cancels every tracked job and unsubscribes all shown events.
 */
package gr.dorberen.sportsbook.ui.virtuals.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.BettingApi
import unnamed.CmsUseCase
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventSorter
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.R
import unnamed.SectionConfig
import unnamed.VirtualDomainModelToChipModelMapper
import unnamed.VirtualSectionType
import unnamed.VirtualsItemMapper
import unnamed.VirtualChipsEvent
import unnamed.VirtualsMainUiState
import unnamed.SportMarkets.getSportsCount
import unnamed.updateVisibility

class VirtualsViewModel(
    appFooterManager: FooterStateHolder,
    private val virtualDomainModelToChipModelMapper: VirtualDomainModelToChipModelMapper,
    virtualsItemMapper: VirtualsItemMapper,
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageSettings,
    private val baseEventUseCase: BettingApi,
    private val virtualsMatchdayEventsSortingMapper: EventSorter,
    private val resourceRepository: AppSettings,
    private val azMenuModelManager: MenuRepository,
    private val baseEventSubscriber: EventMapper,
) : ViewModel() {
    /**
     * Only this initial value is ever set on the flow; later changes go through the mutable
     * holders inside the state, so collectors of uiState see a single emission and must observe
     * those holders.
     */
    private val uiStateFlow =
        MutableStateFlow(
            VirtualsMainUiState(
                appFooter = appFooterManager.footerModelState,
                virtualsUiItemList =
                    virtualsItemMapper.mapToUiItems(
                        azMenuModelManager.assetsConfig.virtuals,
                    ),
                onEvent = ::onEvent,
            ),
        )
    val uiState: StateFlow<VirtualsMainUiState> = uiStateFlow.asStateFlow()

    /**
     * Maps a section code to the reload jobs started for it after an event update; jobs started by
     * fetchVirtualEvents are not recorded here, so clearing this map does not cancel them.
     */
    private val sectionJobs = mutableMapOf<String, List<Job>>()

    /**
     * Chips and events are not loaded here; they wait for InitVirtualChips and InitVirtualEvents.
     */
    init {
        initCarousel()
        observeEvent()
    }

    private fun observeEvent() {
        viewModelScope.launch {
            baseEventSubscriber.updates
                .onEach { notification ->
                    when (notification) {
                        is EventChange2.Updated -> {
                            // Takes the first section whose current event list holds the updated
                            // event id; if no section does, the update is ignored.
                            val section =
                                uiState.value.virtualsUiItemList.find { section ->
                                    val events = section.sectionEventList.value.toList()
                                    events.any { it.id == notification.eventId }
                                }
                            section?.let {
                                // Cancels the section's earlier reload first, so an older load
                                // cannot write into the section after the new one.
                                sectionJobs[it.sectionCode]?.forEach { oldJob -> oldJob.cancel() }
                                sectionJobs.remove(it.sectionCode)
                                subscribeToSectionCode(it.sectionCode)
                                // listOfNotNull drops the null branch, so a MATCHDAY section
                                // records two jobs (list and one-event footer) and any other
                                // section records one.
                                sectionJobs[it.sectionCode] =
                                    listOfNotNull(
                                        setupVirtualEvents(
                                            it,
                                            it.tagIds,
                                            it.virtualEventLimit,
                                            VirtualSectionType.Regular.Standard.key(),
                                            false,
                                        ),
                                        if (it.sectionCode == "MATCHDAY") {
                                            setupVirtualEvents(
                                                it,
                                                it.tagIds,
                                                1,
                                                VirtualSectionType.Matchday.Standard.key(),
                                                true,
                                            )
                                        } else {
                                            null
                                        },
                                    )
                            }
                        }
                        else -> {}
                    }
                }.collect()
        }
    }

    /**
     * Works on a snapshot of the section list and runs one coroutine per section in parallel;
     * inside a MATCHDAY section the footer load starts only after the regular load's job
     * completes. Returns only when every section has finished.
     */
    private suspend fun fetchVirtualEvents() {
        val sectionsCopy = uiState.value.virtualsUiItemList.toList()
        val deferredList =
            sectionsCopy.map { section ->
                viewModelScope.async {
                    // regular virtual events for every section
                    setupVirtualEvents(section, section.tagIds, section.virtualEventLimit, VirtualSectionType.Regular.Standard.key(), false).join()

                    // second call for the matchday footer
                    if (section.sectionCode == "MATCHDAY") {
                        setupVirtualEvents(section, section.tagIds, 1, VirtualSectionType.Matchday.Standard.key(), true).join()
                    }
                }
            }
        // await all
        deferredList.awaitAll()
    }

    private fun initCarousel() {
        viewModelScope.launch {
            // An Error result still writes a value, an empty list, so any earlier banners are
            // cleared.
            when (val response = cmsUseCase.getVirtualsBanners(languageUseCase.languageCode)) {
                is ApiResult2.Error -> emptyList()
                is ApiResult2.Success -> {
                    response.data
                }
            }.also {
                uiState.value.bannersList.value = it
            }
        }
    }

    private fun initCategoryChips() {
        val chips =
            virtualDomainModelToChipModelMapper
                .map(
                    azMenuModelManager.assetsConfig.virtuals,
                    resourceRepository.getString(R.string.virtualsChipLabel),
                ).toPersistentList()
        uiState.value.virtualMainChipsList.value = chips
        // Defaults the selection to the first chip; first() throws NoSuchElementException if the
        // mapper yields no chips.
        uiState.value.selectedChip.value = chips.first()
    }

    private fun initVirtualEvents() {
        viewModelScope.launch {
            // Loading stays set until fetchVirtualEvents returns, which happens only after
            // awaitAll has seen every section finish.
            uiState.value.loadingState.value = LoadingState.Loading
            // Cancels tracked jobs and unsubscribes all shown events before fresh ones are fetched
            // and subscribed.
            resubscribeAllSections()
            fetchVirtualEvents()
            uiState.value.loadingState.value = LoadingState.Idle
        }
    }

    private fun handleEventSelected(event: VirtualChipsEvent.OnChipSelected) {
        val chips = uiState.value.virtualMainChipsList.value
        // An unknown chip id falls back to the first chip. Navigation fires only when that chip
        // differs from the selected one; selectedChip itself is not changed here.
        val chip = chips.find { it.id == event.chipId } ?: chips.first()

        if (uiState.value.selectedChip.value.id != chip.id) {
            event.onNavigateToScreen(chip.id, chip.name)
        }
    }

    private fun onEvent(event: VirtualChipsEvent) {
        when (event) {
            is VirtualChipsEvent.VirtualUiItemReceived -> toggleExpanded(event.virtualUiItem)
            is VirtualChipsEvent.OnChipSelected -> handleEventSelected(event)
            VirtualChipsEvent.InitVirtualEvents -> initVirtualEvents()
            // Only cancels and unsubscribes; nothing is refetched until InitVirtualEvents arrives.
            VirtualChipsEvent.UnsubscribeEvents -> resubscribeAllSections()
            VirtualChipsEvent.InitVirtualChips -> initCategoryChips()
        }
    }

    private fun toggleExpanded(virtualsUiItem: SectionConfig) {
        virtualsUiItem.isExpanded.value = !virtualsUiItem.isExpanded.value
        // Collapsing a section also collapses its markets; expanding leaves isMarketsExpanded as
        // it was.
        if (!virtualsUiItem.isExpanded.value) {
            virtualsUiItem.isMarketsExpanded.value = false
        }
    }

    /**
     * Fetches up to limit events of the given type for the tag ids, maps them to UI items while
     * subscribing them for updates, and writes them into uiItem; the returned Job lets callers
     * join or cancel the load. Any result other than ApiResult.Success leaves the section
     * untouched.
     */
    private fun setupVirtualEvents(
        uiItem: SectionConfig,
        tagIds: List<Int>,
        limit: Int,
        type: String,
        footer: Boolean = false,
    ): Job =
        viewModelScope.launch {
            val sportsCount = getSportsCount(tagIds)

            val virtualsResponse = baseEventUseCase.getVirtuals(tagIds, sportsCount, limit, type)
            if (virtualsResponse is ApiResult.Success) {
                val eventList =
                    baseEventSubscriber
                        .mapToUiAndSubscribe(
                            events = virtualsResponse.value.events,
                        )
                eventList.apply {
                    // In footer mode only the first mapped event is kept, or null when none came
                    // back; the section's event list is not changed.
                    if (footer) {
                        // add matchday data to the footer
                        uiItem.footerEventItem.value = eventList.firstOrNull()
                    } else {
                        val eventListWithAmountModification =
                            if (uiItem.sectionCode == "RACING") {
                                // Racing events that have a WINNER market get four added to
                                // marketCount, e.g. 3 becomes 7; other events and every non-racing
                                // section pass through unchanged.
                                eventList.map { event ->
                                    val hasWinner = event.markets.value.any { it.groupCode == "WINNER" }
                                    if (hasWinner) {
                                        event.copy(marketCount = event.marketCount + 4)
                                    } else {
                                        event
                                    }
                                }
                            } else {
                                eventList
                            }

                        // order the section's events
                        uiItem.sectionEventList.value =
                            virtualsMatchdayEventsSortingMapper
                                .sortEvents(
                                    events = eventListWithAmountModification,
                                ).toPersistentList()
                    }
                    // update visibility
                    uiItem.updateVisibility(true)
                }
            }
        }

    private fun resubscribeAllSections() {
        val jobs = sectionJobs.values.flatten()
        jobs.forEach { it.cancel() }
        sectionJobs.clear()
        // Gathers the events of every section's current list; the lists themselves are kept, so
        // they stay on screen until a new load replaces them.
        val events = uiState.value.virtualsUiItemList.flatMap { it.sectionEventList.value }
        baseEventSubscriber.unsubscribeEvents(events = events)
    }

    /**
     * Finds the section by code and unsubscribes its currently shown events; an unknown code does
     * nothing. The setupVirtualEvents calls that follow subscribe the refetched events.
     */
    private fun subscribeToSectionCode(sectionCode: String) {
        val sectionItem = uiState.value.virtualsUiItemList.find { it.sectionCode == sectionCode }
        sectionItem?.sectionEventList?.value?.let {
            baseEventSubscriber.unsubscribeEvents(it)
        }
    }
}
