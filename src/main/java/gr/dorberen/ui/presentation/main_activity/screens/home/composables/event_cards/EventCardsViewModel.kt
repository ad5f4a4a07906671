/*
 * Loads the home page's carousel cards and exposes them to the UI through a StateFlow. fetchData
 * cancels any running request, unsubscribes the held events and clears the card state. Then, under
 * a mutex, it fetches the CMS card setup and runs fetchEventCards. That step asks the betting API
 * for the CMS card ids, maps and subscribes the returned events, merges them with the CMS cards,
 * and publishes both the full list and its displayable subset. Reload and Resync updates from the
 * event mapper rerun the whole sequence.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.event_cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.BettingApi
import unnamed.CarouselCards
import unnamed.CarouselEventCardModel
import unnamed.CmsUseCase
import unnamed.EventCardModel
import unnamed.EventCardsRequestModel
import unnamed.EventCardsUiState
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.LoadingState
class EventCardsViewModel(
    private val languageUseCase: LanguageSettings,
    private val baseEventUseCase: BettingApi,
    private val cmsUseCase : CmsUseCase,
    private val eventSubscriber: EventMapper
) : ViewModel() {

    /**
     * The running promo-events request, kept so a newer fetch or resetEvents can cancel it.
     */
    private var job : Job? = null
    /**
     * The lock is released once fetchEventCards has launched its request, so it orders the CMS
     * steps but not the promo request itself, which job cancels instead.
     */
    private val fetchMutex = Mutex()
    private val mutableState  = MutableStateFlow(EventCardsUiState())
    val state : StateFlow<EventCardsUiState> =  mutableState.asStateFlow()
    /**
     * Events currently subscribed through eventSubscriber, kept so they can be unsubscribed before
     * being replaced.
     */
    private var events = emptyList<EventUiModel>()

    init {
        viewModelScope.launch {
            eventSubscriber.updates
                .onEach {
                    // Only Reload and Resync trigger a full refetch; every other change is ignored
                    // here.
                    when(it){
                        is EventChange2.Reload, is EventChange2.Resync -> {
                            fetchData()
                        }
                        else -> {}
                    }
                }
                .collect()
        }
    }

    private fun fetchEventCards(){

        //The backend request includes the card ids from the CMS.
        val eventIds: ArrayList<String> = arrayListOf()
        state.value.cmsCardItems.cardIds?.let {
            eventIds.addAll(it)
        }
        // Choose between three outcomes: request events for the CMS ids, show CMS cards alone, or
        // show NoResults.
        if (!eventIds.isNullOrEmpty()) {
            job?.cancel()
            job = viewModelScope.launch {
                val languageCode = languageUseCase.languageCode
                val result = baseEventUseCase.getPromoEvents(
                    languageCode,
                    eventIds = eventIds
                )
                // Any non-success result empties items and shows NoResults, leaving cardItems as
                // fetchData cleared it.
                if (result !is ApiResult.Success) {
                    mutableState.update {
                        state.value.copy(
                            items = persistentListOf(),
                            loadingState = LoadingState.NoResults
                        )
                    }
                } else {
                    val response = result.value


                    // Unsubscribe the previous events before subscribing the new ones, so only the
                    // latest response stays subscribed.
                    eventSubscriber.unsubscribeEvents(events)
                    events = eventSubscriber.mapToUiAndSubscribe(response.events)
                    val joinedList = CarouselCards
                        .merge(events,state.value.cmsCardItems.cards).toPersistentList()
                    // cardItems keeps the whole merged list, while items gets only the cards whose
                    // shouldBeDisplayed is true.
                    filterEvents(joinedList)
                        .filter {
                            it.shouldBeDisplayed
                        }
                        .toPersistentList().let { filteredItems ->
                            mutableState.update {
                                state.value.copy(
                                    cardItems = joinedList,
                                    loadingState = LoadingState.Idle,
                                    items = filteredItems
                                )
                            }
                        }
                }
            }
        } else {
            //Without card ids, the CMS cards still go through the merge function.

            if (state.value.cmsCardItems.cards.isNullOrEmpty().not()){

                // With no ids, an empty event list is merged so the CMS cards follow the same path
                // as in the request branch.
                val joinedList = CarouselCards
                    .merge(emptyList(),state.value.cmsCardItems.cards).toPersistentList()
                filterEvents(joinedList)
                    .filter {
                        it.shouldBeDisplayed
                    }
                    .toPersistentList().let { filteredItems ->
                        mutableState.update {
                            state.value.copy(
                                cardItems = joinedList,
                                loadingState = LoadingState.Idle,
                                items = filteredItems
                            )
                        }
                    }
            }
            else {
                // Neither ids nor cards came from the CMS.
                mutableState.update {
                    state.value.copy(
                        items = persistentListOf(),
                        loadingState = LoadingState.NoResults
                    )
                }
            }
        }
    }

    /**
     * Converts the merged list using the stored cmsCardItems, so it depends on
     * fetchEventCardsFromCMS having run first.
     */
    private fun filterEvents(
        events: List<EventUiModel>
    ) : List<CarouselEventCardModel> {
        return CarouselCards.toCarouselCards(events,state.value.cmsCardItems)
    }

    /**
     * Requests home-page cards with no sport id in the current language; any non-success result
     * leaves the state untouched.
     */
    suspend fun fetchEventCardsFromCMS(){
        val result = cmsUseCase.getEventCards(
            EventCardsRequestModel(
                sportId = null,
                language = languageUseCase.languageCode,
                page = "home"
            )
        )
        when(result){
            is ApiResult2.Success -> {
                // Both lists are capped at their first 10 entries, so 14 ids become 10; a null
                // list stays null.
                val newData = result.data.copy(
                    cards = result.data.cards?.take(10),
                    cardIds = result.data.cardIds?.take(10)
                )

                mutableState.update {
                    state.value.copy(
                        cmsCardItems = newData
                    )
                }
                Timber.tag("EventCardsViewModel").d("Event cards fetched " +
                        "successfully from CMS")
            }
            else -> {}
        }

    }

    fun resetEvents() {
        // Unlike the request branch, events takes the value returned by unsubscribeEvents.
        events = eventSubscriber.unsubscribeEvents(events)
        job?.cancel()
        job = null
    }

    fun fetchData() {
        // Cancelling first stops an older request from publishing after the state below is
        // cleared.
        resetEvents()
        mutableState.update {
            // Clearing cmsCardItems keeps a failed CMS fetch from reusing the previous card setup.
            state.value.copy(
                cardItems = persistentListOf(),
                cmsCardItems = EventCardModel()
            )
        }

        events = emptyList()
        viewModelScope.launch {
            fetchMutex.withLock {
                fetchEventCardsFromCMS()
                fetchEventCards()
            }
        }
    }

}
