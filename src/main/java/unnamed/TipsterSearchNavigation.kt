/*
 * Registers the tipster search destination in a navigation graph and gets its view model through
 * Hilt. A launched effect turns typing into search calls. The screen receives the current UI state
 * and hands text changes, category picks and result clicks to the view model. Result clicks are
 * logged first and then passed to the caller's callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.search.viewmodel.TipsterSearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

fun NavGraphBuilder.tipsterSearchScreen(
    onBackClicked: () -> Unit,
    onSearchResultClicked: (loyaltyId: String, isPlayer: Boolean) -> Unit
) {

    composable<TipsterSearchRoute> {

        val viewModel: TipsterSearchViewModel = hiltViewModel()

        // Keyed on Unit, so this runs once for as long as the destination stays composed. A query
        // must stay unchanged for 600 ms and have at least 3 characters before it is searched:
        // "ab" is dropped, while "abc" after a pause calls searchTipsters("abc"). collectLatest
        // cancels work on an older query when a newer one arrives.
        LaunchedEffect(Unit) {
            viewModel.tipsterSearchUiStateFlow.value.queryFlow()
                .debounce(600)
                .filter { it.length >= 3 }
                .collectLatest { query ->

                    viewModel.searchTipsters(query)

                }
        }

        val state = viewModel.tipsterSearchUiStateFlow.value

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The trailing lambda is the toolbar's back action, forwarded unchanged.
            TipsterSearchToolbar()
            {
                onBackClicked()
            }

            TipsterSearchScreen(
                state,
                onTextChanged = { query ->
                    viewModel.setSearchText(query)
                },
                onSelectedCategory = { category ->
                    viewModel.onSelectedCategory(category)
                },
                onSearchResultClicked = { id, isPlayer ->
                    viewModel.logClickEvent(isPlayer)
                    onSearchResultClicked(id, isPlayer)
                }
            )
        }

    }
}
