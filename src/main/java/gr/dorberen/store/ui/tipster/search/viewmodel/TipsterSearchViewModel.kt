/*
 * Holds the tipster search screen's state in one Compose state object, logs analytics events, and
 * runs searches. Search text is lowercased with Locale.ROOT. A search always queries by nickname,
 * and also queries by store id only when the text is all digits. The two results are mapped into
 * separate tipster and store item lists. Selecting a category clears the first one already
 * selected before marking the new one.
 */
package gr.dorberen.store.ui.tipster.search.viewmodel

import java.util.Locale
import kotlinx.coroutines.flow.update
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.CommunityFeedListItem
import unnamed.CommunitySearchConfig
import unnamed.CommunitySerpListItem
import unnamed.SearchTipsterUseCase
import androidx.compose.runtime.State
import unnamed.TipsterSearchCategory
import unnamed.TipsterSearchUiState
import unnamed.TipsterStoreMapper
import androidx.compose.runtime.mutableStateOf

class TipsterSearchViewModel(
    private val searchTipsterUseCase: SearchTipsterUseCase,
    private val tipsterSearchUiMapper: TipsterStoreMapper,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {
    private val tipsterSearchUiState = mutableStateOf(TipsterSearchUiState())
    val tipsterSearchUiStateFlow: State<TipsterSearchUiState> = tipsterSearchUiState

    init {
        launch {
            logEventUseCase.logCase(CommunitySearchConfig())
        }
    }

    /**
     * The pattern needs at least one digit, so an empty string returns false; "123" matches, "12a"
     * does not.
     */
    private fun isDigitsOnly(text: String) = text.matches(Regex("\\d+"))

    fun logClickEvent(isAgent: Boolean) {
        launch { if (isAgent) logEventUseCase.logCase(CommunitySerpListItem()) else logEventUseCase.logCase(CommunityFeedListItem()) }
    }

    fun onSelectedCategory(category: TipsterSearchCategory) {
        // Tapping the category that is already selected does nothing, so its event is not logged
        // twice.
        if (!category.item.isSelected.value) {
            launch { logEventUseCase.logCase(category.event) }
            tipsterSearchUiState.value.categories.find { it.item.isSelected.value }?.run {
                item.isSelected.value = false
            }
            category.apply {
                item.isSelected.value = true
                tipsterSearchUiState.value.selectedTitle.value = title.value
            }
        }
    }

    fun setSearchText(text: String) {
        // Locale.ROOT keeps the lowercasing the same on every device locale.
        tipsterSearchUiState.value.searchText.update { text.lowercase(Locale.ROOT) }
    }

    fun searchTipsters(value: String) {
        launchWithProgress {
            val setText = value.lowercase(Locale.ROOT)
            val tipstersResponse = searchTipsterUseCase.search(nickname = setText, storeId = null)
            // For "4521" both searches run; for "john" only the nickname search runs and the store
            // list is set to empty.
            val tipstersResponseFromStoreId = if (isDigitsOnly(setText)) {
                searchTipsterUseCase.search(nickname = null, storeId = setText)
            } else {
                emptyList()
            }
            // Both lists are assigned only after both searches have returned.
            tipsterSearchUiState.value.tipsterItems.value = tipsterSearchUiMapper.toTipsterItems(tipstersResponse)
            tipsterSearchUiState.value.storeItems.value = tipsterSearchUiMapper.toStoreItems(tipstersResponseFromStoreId)
        }
    }
}
