/*
 * Shows draw details from the view model's LiveData. Nothing is drawn until a non-null value
 * arrives, and category selections then go to handleCategorySelection.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import gr.dorberen.store.ui.draws.general.DrawsViewModel

@Composable
fun KinoPastDrawDetailsScreen(viewModel: DrawsViewModel) {
    val details = readDetails(viewModel.drawDetailsState.observeAsState()) ?: return
    DrawDetailsContent(details, viewModel::handleCategorySelection)
}

private fun readDetails(state: State<DrawDetailsItem?>) = state.value
