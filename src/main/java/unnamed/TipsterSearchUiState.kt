package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A result row of the tipster search: a tipster or a store, drawn by itself. */
interface TipsterStoreItem {
    @androidx.compose.runtime.Composable
    fun DrawContent(onSearchResultClicked: (String, Boolean) -> Unit)
}

/** A tab of the tipster search: its chip, the event its tap logs, and its title (which results it shows). */
class TipsterSearchCategory(val item: TipsterCategoryUiItem, val event: AnalyticsEvent) {
    val title: MutableState<Int> = mutableIntStateOf(item.valueRes)
}

/**
 * The tipster search: the typed text (searched as it settles), the tabs (all, tipsters, stores),
 * the chosen tab's title, and the tipsters and stores found.
 */
data class TipsterSearchUiState(
    val searchText: MutableStateFlow<String> = MutableStateFlow(""),
    val categories: List<TipsterSearchCategory> = listOf(
        TipsterSearchCategory(TipsterCategoryUiItem(R.string.tipster_category_all, mutableStateOf(true)), CommunitySearchAllTab()),
        TipsterSearchCategory(TipsterCategoryUiItem(R.string.tipster_search_tipsters, mutableStateOf(false)), CommunitySearchTipstersTab()),
        TipsterSearchCategory(TipsterCategoryUiItem(R.string.tipster_search_stores, mutableStateOf(false)), CommunitySearchStoresTab()),
    ),
    val selectedTitle: MutableState<Int> = mutableIntStateOf(R.string.tipster_category_all),
    val tipsterItems: MutableState<List<TipsterStoreItem>> = mutableStateOf(emptyList()),
    val storeItems: MutableState<List<TipsterStoreItem>> = mutableStateOf(emptyList()),
) {
    fun queryFlow(): Flow<String> = searchText

    val showStores: Boolean get() = selectedTitle.value != R.string.tipster_search_tipsters
    val showTipsters: Boolean get() = selectedTitle.value != R.string.tipster_search_stores
}
