/*
 * Renders the play-function row from the selections view model's LiveData and routes its two kinds
 * of click. A first click is dispatched by item type, to the play view model for a ToggleItem or
 * to the selections view model otherwise, while a second click always marks the item as prepared.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import gr.dorberen.store.ui.play.PlayViewModel
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel

@Composable
fun SelectionsPlayFunctionsContent(
    viewModel: KinoSelectionsViewModel,
    playViewModel: PlayViewModel,
) {
    // Starts from an empty list, so the row draws with no items until the LiveData emits.
    val playFunctions by viewModel.playFunctions.observeAsState(arrayListOf())
    PlayFunctions(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size2),
        list = playFunctions,
        onClick = { playFunctionItem -> handlePlayFunction(playViewModel, viewModel, playFunctionItem) },
        onSecondClick = { playFunctionItem -> viewModel.onPlayFunctionPrepared(playFunctionItem) },
    )
}

private fun handlePlayFunction(
    playViewModel: PlayViewModel,
    selectionsViewModel: KinoSelectionsViewModel,
    playFunctionItem: IconToggleConfig,
) {
    // Only RandomItem closes the drawer; other non-solid options stay open after being prepared.
    when (playFunctionItem) {
        is ToggleItem -> playViewModel.onKinoClicked()
        is RandomItem -> {
            selectionsViewModel.onPlayFunction(playFunctionItem)
            playViewModel.closeDrawer()
        }
        else -> selectionsViewModel.onPlayFunction(playFunctionItem)
    }
}
