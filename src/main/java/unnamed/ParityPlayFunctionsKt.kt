/*
 * Shows the parity play-function toggles from KinoParityViewModel's live list and routes each
 * click. A ToggleItem goes only to PlayViewModel.onParityClicked. A RandomItem goes to the parity
 * view model, and then the drawer is closed. Any other item goes only to the parity view model.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import gr.dorberen.store.ui.play.PlayViewModel
import gr.dorberen.store.ui.play.parity.KinoParityViewModel

@Composable
public fun ParityPlayFunctionsContent(viewModel:KinoParityViewModel,playViewModel:PlayViewModel) {
  // An empty list is shown until the LiveData emits.
  val playFunctions=viewModel.getPlayFunctionsLive().observeAsState(mutableListOf<IconToggleConfig>()).value
  PlayFunctions(modifier=Modifier
                  .fillMaxWidth()
                  .padding(Dimensions.spacing),
                list=playFunctions,
                onClick=run{{f-> when(f){
                    is ToggleItem -> playViewModel.onParityClicked()
                    is RandomItem -> {
                      viewModel.onPlayFunctionClicked(f)
                      // The drawer is closed only after the click has been forwarded.
                      playViewModel.closeDrawer()
                    }
                    else -> viewModel.onPlayFunctionClicked(f)
                    }}})
}
