/*
 * Shows the experiential draws lobby, or the details of one draw. A Hilt view model is set up once
 * with drawId and socialAccess. A local opened value then decides whether the lobby or the details
 * are shown. A deep-link pair that the state publishes opens its draw and is cleared at once, so
 * it acts only once. The back button closes an open draw before it calls onBack.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import gr.dorberen.store.ui.experiential.draws.lobby.viewModel.ExperientialDrawsLobbyViewModel
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.ui.experiential.draws.model.ExperientialDrawUiStatus

/**
 * The experiential draws (ExperientialDrawsFragment), the plainest its lobby view model's state needs: the draws
 * lobby's tabs of current and archived draws; a tapped draw, or the one [drawId] names, shows its details (title,
 * status with its date). Back leaves the details first, then the screen ([onBack]).
 */
@Composable
fun ExperientialDrawsScreen(drawId: String, socialAccess: Boolean, onBack: () -> Unit) {
    val viewModel = hiltViewModel<ExperientialDrawsLobbyViewModel>()
    // Keyed on Unit, init runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.init(drawId, socialAccess) }
    val state = viewModel.drawsFlow.value
    // The choice is only remembered, not saved, so it is lost when the screen leaves composition.
    var opened by remember { mutableStateOf<LoyaltyDrawUiItem?>(null) }
    val linked = state.navigateToDrawDetailsFromDeeplink.value
    // Keyed on the link value, the effect runs again for each new link. Clearing the value
    // afterwards stops the same draw from reopening after the player goes back.
    LaunchedEffect(linked) {
        linked?.let {
            // Only the first item of the pair is used, to pick the draw.
            opened = it.first
            state.navigateToDrawDetailsFromDeeplink.value = null
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While a draw is open, back only closes it; onBack runs only from the lobby.
            TextButton(onClick = { if (opened != null) opened = null else onBack() }) {
                Text(stringResource(R.string.experiential_draws_back))
            }
            Text(stringResource(R.string.experiential_draws_title), style = AppTheme.typography.bodyLarge)
        }
        // The delegated var is copied to a local val so the null check below can smart-cast it.
        val draw = opened
        if (draw == null) {
            // A tapped draw is stored in opened, and that switches this branch to the details.
            DrawsLobbyScreen(tierGradient = state.tierGradient, drawSections = state.drawSections.value, onDrawClicked = { opened = it })
        } else {
            ExperientialDrawDetails(draw)
        }
    }
}

@Composable
private fun ExperientialDrawDetails(draw: LoyaltyDrawUiItem) {
    // Any status other than ACTIVE is shown as archived.
    val status = if (draw.status == DrawStatus.ACTIVE) ExperientialDrawUiStatus.Active else ExperientialDrawUiStatus.Archived
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(draw.title, style = AppTheme.typography.bodyLarge)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Image(painterResource(status.statusIconRes), contentDescription = null)
            // dateText is a format string that takes the draw's date as its argument.
            Text(stringResource(status.dateText, draw.date))
        }
        // The prizes line is shown only when there is reward text.
        if (draw.rewardsText.isNotEmpty()) Text(stringResource(R.string.experiential_draw_prizes, draw.rewardsText))
    }
}
