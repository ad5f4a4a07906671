package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

interface ComponentStyle: LobbyItem {

    @Composable
    fun renderIndicator(active: Boolean)


    val buttonUiState: MutableState<MissionUiFlags>

    @Composable
    fun renderLeadingIcon(modifier: Modifier)

    @Composable
    fun renderTrailingIcon(modifier: Modifier)

    /**
     * Only the rendering hooks are composable. Colors and label can be called outside composition.
     */
    fun colors(): List<Color2>

    fun label(): String
}
