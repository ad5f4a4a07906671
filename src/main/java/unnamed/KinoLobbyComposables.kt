package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import gr.dorberen.store.ui.kinolobby.KinoLobbyViewModel

/** The colour of the texts drawn over a game lobby's background. */
val LobbyTextColor: Color = Color.White

/** A game lobby's background: the colour (or drawable colour) of its resource, filling the screen. */
@Composable
fun GameDrawLobbyBackground(bgResId: Int, textColor: Color) {
    Box(modifier = Modifier.fillMaxSize().background(colorResource(bgResId)))
}

/** The Kino lobby's toolbar design: its colour, back arrow, logo and tint. */
@Composable
fun rememberToolbarLogoUiState(): ToolbarLogoUiState = ToolbarLogoUiState(
    Modifier.fillMaxWidth().background(colorResource(R.color.kino_toolbar)).padding(vertical = 8.dp),
    R.drawable.kino_toolbar_back,
    R.drawable.kino_toolbar_logo,
    Color.White
)

/**
 * The games' draw bar under a lobby's toolbar: the next Kino draw's countdown (tap: Kino's results)
 * and, in a lobby, the winning bets (tap: the winning bets) and the Powerspin and Fireblaze
 * countdowns. Each countdown is the (game id, "m:s") pair the dashboard view model posts.
 */
@Composable
fun GameDrawItem(
    winningsText: KinoWinningsState,
    kinoCountdownText: LiveData<Pair<String, String>>,
    powerspinTimerText: LiveData<Pair<String, String>>,
    fireBlazeTimerText: LiveData<Pair<String, String>>,
    kinoClick: () -> Unit,
    winningBetsClick: () -> Unit,
    isLobby: Boolean,
) {
    val kino by kinoCountdownText.observeAsState()
    val powerspin by powerspinTimerText.observeAsState()
    val fireblaze by fireBlazeTimerText.observeAsState()
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "KINO ${kino?.second.orEmpty()}", color = LobbyTextColor, modifier = Modifier.clickable { kinoClick() })
        if (isLobby) {
            Text(text = winningsText.winningBetsCount.value.toString(), color = LobbyTextColor, modifier = Modifier.clickable { winningBetsClick() })
            powerspin?.let { Text(text = it.second, color = LobbyTextColor) }
            fireblaze?.let { Text(text = it.second, color = LobbyTextColor) }
        }
    }
}

/** The Kino lobby's action bar: its view model's items, each tap handled by the view model. */
@Composable
fun ActionButtonsBar(viewModel: KinoLobbyViewModel) {
    val items by viewModel.bottomNavItems.observeAsState()
    Row(
        modifier = Modifier.fillMaxWidth().background(colorResource(R.color.kino_toolbar)).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        items.orEmpty().forEach { item ->
            Column(
                modifier = Modifier.clickable { viewModel.handleBottomNavigationItemClicked(item) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(painter = painterResource(item.iconRes), contentDescription = null, tint = Color.White)
                Text(text = stringResource(item.titleRes), color = Color.White)
            }
        }
    }
}
