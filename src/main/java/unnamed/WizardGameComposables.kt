/*
 * Shows the screen that offers a wizard game. WizardGameUiMapper turns a game id into a name and
 * an optional logo, and WizardGameScreen draws them above a play button and a store-locator
 * button. ContentViewWithBottomBar wraps sheet content with padding for the navigation bar.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.game.OpapGame

/** The game a wizard game is offered for: its name and the lobby's logo for it, if the lobby has one. */
data class WizardGameUiModel(val gameName: String, @DrawableRes val logoRes: Int?)

/**
 * Looks the id up separately in OpapGame and in LobbyType, and the first match in each wins. A
 * game with no LobbyType entry gets no logo.
 */
class WizardGameUiMapper {
    /** An id no game has keeps the id as the name. */
    fun map(opapGameId: String): WizardGameUiModel = WizardGameUiModel(
        gameName = OpapGame.entries.firstOrNull { it.gameId == opapGameId }?.gameName ?: opapGameId,
        logoRes = LobbyType.entries.firstOrNull { it.gameId == opapGameId }?.logoRes,
    )
}

/** Sheet content kept clear of the system's bottom (navigation) bar. */
@Composable
fun ContentViewWithBottomBar(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().navigationBarsPadding()) { content() }
}

/**
 * A null state still draws the screen, with no logo and an empty name in the title.
 */
@Composable
fun WizardGameScreen(state: WizardGameUiModel?, onLaunchWizardGameClicked: () -> Unit, goBackToStoreLocatorClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        state?.logoRes?.let { Image(painterResource(it), contentDescription = null) }
        // The game name fills the title string's format argument.
        Text(stringResource(R.string.lobby_wizard_game_title, state?.gameName.orEmpty()))
        Button(onClick = onLaunchWizardGameClicked) { Text(stringResource(R.string.lobby_wizard_game_play)) }
        TextButton(onClick = goBackToStoreLocatorClick) { Text(stringResource(R.string.lobby_wizard_game_store_locator)) }
    }
}
