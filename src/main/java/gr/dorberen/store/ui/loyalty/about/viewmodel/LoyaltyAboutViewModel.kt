package gr.dorberen.store.ui.loyalty.about.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AboutItem
import unnamed.AboutLoyaltyMapper2
import unnamed.GetAboutLoyaltyUseCase
import unnamed.BaseViewModel
import unnamed.LoyaltyAboutUiState
import unnamed.R
import unnamed.SingleLiveEvent

class LoyaltyAboutViewModel(
    private val getAboutLoyaltyUseCase: GetAboutLoyaltyUseCase,
    private val loyaltyAboutUiMapper: AboutLoyaltyMapper2,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val _state = MutableStateFlow(LoyaltyAboutUiState())
    val uiState = _state.asStateFlow()

    // The fragment version's (AboutLoyaltyFragment, AboutLoyaltyDetailsFragment): the way to an opened page's
    // details, and that page's text.
    private val _directions = SingleLiveEvent<NavDirections>()
    val state: LiveData<NavDirections> = _directions
    private val _description = MutableLiveData<String>()
    val description: LiveData<String> = _description

    private val loaded = CompletableDeferred<Unit>()
    private var sectionOpened = savedStateHandle.get<Boolean>("sectionOpened") ?: false

    init {
        val page = savedStateHandle.get<String>("page")
        launchWithProgress {
            delay(600)
            val aboutLoyalty = getAboutLoyaltyUseCase()
            val aboutLoyaltyUi = loyaltyAboutUiMapper.toLoyaltyAboutUi(aboutLoyalty)
            // The page is selected before the items are published, so the preselection is already
            // in place when the list updates.
            selectPage(page, aboutLoyaltyUi)
            // The StateFlow value is never replaced; only its inner holders change, so observers
            // must watch those holders.
            _state.value.imageUrl.value = aboutLoyaltyUi.imageUrl.value
            _state.value.items.value = aboutLoyaltyUi.items.value
            loaded.complete(Unit)
        }
    }

    /**
     * The fragment version's load (AboutLoyaltyFragment, each time its view comes): the pages load once, when the
     * view model starts; a [section] (a page's index) opens that page, once, when they have come.
     */
    fun loadAboutLoyaltyItems(section: String?) {
        if (section == null || sectionOpened) return
        sectionOpened = true
        savedStateHandle["sectionOpened"] = true
        launch {
            loaded.await()
            selectPage(section, _state.value)
        }
    }

    // Preselects the item whose index is given by the "page" argument, if it is valid.
    private fun selectPage(page: String?, aboutLoyaltyUi: LoyaltyAboutUiState) {
        // A page that is not a number or is out of range leaves the selection unchanged.
        val selectedItem = page
            ?.toIntOrNull()
            ?.let { aboutLoyaltyUi.items.value?.getOrNull(it) }

        selectedItem?.let { open(it) }
    }

    fun selectLoyalty(loyalty: AboutItem) {
        open(loyalty)
    }

    private fun open(page: AboutItem) {
        _state.value.page.value = page
        _state.value.navigateEvent.state.value = page
        _description.value = page.description
        _directions.value = ActionOnlyNavDirections(R.id.action_aboutLoyalty_to_aboutLoyaltyDetails)
    }
}
