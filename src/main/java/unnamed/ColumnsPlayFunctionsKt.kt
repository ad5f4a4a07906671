package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import gr.dorberen.store.ui.play.PlayViewModel
import gr.dorberen.store.ui.play.columns.KinoColumnsViewModel

/**
 * The columns tab's play functions: the statistics toggle opens the drawer (and loads the columns'
 * statistics), the others act on the bet; a random pick also closes the drawer.
 */
@Composable
fun PlayFunctions(kinoColumnsViewModel: KinoColumnsViewModel, playViewModel: PlayViewModel) {
    val playFunctions by kinoColumnsViewModel.playFunctions.observeAsState(arrayListOf())
    PlayFunctions(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size2),
        list = playFunctions,
        onClick = { playFunction ->
            when (playFunction) {
                is ToggleItem -> playViewModel.onColumnsClicked()
                is RandomItem -> {
                    kinoColumnsViewModel.onPlayFunctionSelected(playFunction)
                    playViewModel.closeDrawer()
                }
                else -> kinoColumnsViewModel.onPlayFunctionSelected(playFunction)
            }
        },
    )
}
