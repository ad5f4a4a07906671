/*
 * Loads the loyalty "about" content, maps it to UI models, and publishes the header, items,
 * selected item, description and a ready state as LiveData. getAboutLoyaltyItems fetches in a
 * coroutine and may preselect an item from screenId. It then publishes the header and items and
 * sets the saved-state flag. Clicks log an analytics event and then update the selection,
 * description and state in the same order the preselection uses.
 */
package gr.dorberen.store.ui.loyalty.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.SingleLiveEvent

class AboutLoyaltyViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getAboutLoyaltyUseCase: GetAboutLoyaltyUseCase,
    private val aboutLoyaltyUiMapper: AboutLoyaltyUiMapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val _state = SingleLiveEvent<ViewState>()
    val state: LiveData<ViewState> = _state

    private val _header = MutableLiveData<Header>()
    val header: LiveData<Header> = _header

    private val _items = MutableLiveData<List<LoyaltyItem>>()
    val items: LiveData<List<LoyaltyItem>> = _items

    private val _description = MutableLiveData<String>()
    val description: LiveData<String> = _description

    private val _selectedItem = MutableLiveData<LoyaltyItem>()
    val selectedItem: LiveData<LoyaltyItem> = _selectedItem

    // Kept in the saved state so the items are loaded only once.
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_LOYALTY_ABOUT")

    fun getAboutLoyaltyItems(screenId: String?) {
        // The flag lives in the saved state, so a recreated screen with items still in memory
        // skips reloading. A screenId passed on a later call is then ignored.
        if (isAlreadyCreated == true && _items.value != null) {
            return
        }

        launch {
            delay(600L)

            val aboutLoyaltyModel = getAboutLoyaltyUseCase()

            val loyaltyUiModel = aboutLoyaltyUiMapper.map(aboutLoyaltyModel)

            // Runs before header and items are set, so selection and description are posted first.
            // With three items, "2" selects the third, while "3", "-1", "abc" or null select
            // nothing.
            selectItemByIndex(screenId, loyaltyUiModel)

            _header.value = loyaltyUiModel.header
            _items.value = loyaltyUiModel.items

            // Set only after publishing, so if the use case or mapper throws, the flag stays unset
            // and a later call retries the load.
            isAlreadyCreated = true
        }
    }

    fun onAboutLoyaltyItemClicked(loyalty: LoyaltyItem) {
        launchSilently {
            // Logging runs in its own coroutine, so the selection below is updated without waiting
            // for the event to be sent.
            logEventUseCase.logCase(LoyaltyItemClickedEvent(loyalty.id))
        }

        _description.value = loyalty.description
        _selectedItem.value = loyalty

        _state.value = ViewState.Ready
    }

    private fun selectItemByIndex(screenId: String?, loyaltyUiModel: LoyaltyUiModel) {
        // toIntOrNull turns a non-numeric id into null, and takeIf drops indexes outside the list,
        // so the indexing below cannot go out of bounds.
        screenId
            ?.toIntOrNull()
            ?.takeIf { index -> index >= 0 && index < loyaltyUiModel.items.size }
            ?.also { index ->
                val item = loyaltyUiModel.items[index]
                _description.value = item.description
                _selectedItem.value = item
                _state.value = ViewState.Ready
            }
    }
}
