package gr.dorberen.store.ui.loyalty.about.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AboutItem
import unnamed.AboutLoyaltyMapper2
import unnamed.GetAboutLoyaltyUseCase
import unnamed.BaseViewModel
import unnamed.LoyaltyAboutUiState

class LoyaltyAboutViewModel(
    private val getAboutLoyaltyUseCase: GetAboutLoyaltyUseCase,
    private val loyaltyAboutUiMapper: AboutLoyaltyMapper2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val _state = MutableStateFlow(LoyaltyAboutUiState())
    val uiState = _state.asStateFlow()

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
        }
    }

    // Preselects the item whose index is given by the "page" argument, if it is valid.
    private fun selectPage(page: String?, aboutLoyaltyUi: LoyaltyAboutUiState) {
        // A page that is not a number or is out of range leaves the selection unchanged.
        val selectedItem = page
            ?.toIntOrNull()
            ?.let { aboutLoyaltyUi.items.value?.getOrNull(it) }

        selectedItem?.let {
            _state.value.page.value = it
            _state.value.navigateEvent.state.value = it
        }
    }

    fun selectLoyalty(loyalty: AboutItem) {
        _state.value.page.value = loyalty
        _state.value.navigateEvent.state.value = loyalty
    }
}
