/*
 * Describes a lobby item that draws itself in three ways: with a locked flag, in a lobby, or in a
 * loyalty lobby. It exposes border colors, a label and mutable button state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

interface ComponentStyle: LobbyItem {

    @Composable
    fun Draw(locked: Boolean)


    val buttonUiState: MutableState<MissionUiFlags>

    @Composable
    fun DrawInLoyaltyLobby(modifier: Modifier)

    @Composable
    fun DrawInLobby(modifier: Modifier)

    val borderColors: List<Color>

    val label: String
}
