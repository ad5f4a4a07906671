/*
 * Draws the change-nickname screen as a vertically scrolling column with the nickname input above
 * a full-width button bar. The public screen passes its ui state and two callbacks straight to the
 * private content. The content hands the nickname fields to TipsterNicknameItem and the button
 * state and click callback to the bar. No state is kept here beyond the remembered scroll
 * position.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun TipsterChangeNicknameButton(
    state: ChangeNicknameButtonState,
    onClick: () -> Unit
) {
    // The 7f aspect ratio makes the bar one seventh as tall as it is wide, so a 350 dp wide row is
    // 50 dp tall; background comes before padding, so it also fills the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(7f)
            .background(color = Color.backgroundColor())
            .drawWithFade()
            .padding(horizontal = Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TipsterOnboardingBarButton(
            state = state,
            onClick = onClick
        )
    }
}

@Composable
private fun TipsterChangeNicknameContent(
    state: TipsterChangeNicknameUiState,
    onNicknameUpdated: (String) -> Unit,
    onCreateNicknameClicked: () -> Unit,
) {
    // The remembered scroll state keeps the scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TipsterNicknameItem(
            nickname = state.nickname,
            nicknameAlreadyExists = state.nicknameAlreadyExists,
            nicknameError = state.nicknameError,
            onNicknameUpdated = onNicknameUpdated
        )
        // Placed after the nickname item, the button scrolls with the rest of the content.
        TipsterChangeNicknameButton(
            state = state.changeNicknameButton,
            onClick = onCreateNicknameClicked
        )
    }
}

@Composable
fun TipsterChangeNicknameScreen(
    uiState: TipsterChangeNicknameUiState,
    onNicknameUpdated: (String) -> Unit,
    onCreateNicknameClicked: () -> Unit,
) {
    TipsterChangeNicknameContent(uiState, onNicknameUpdated, onCreateNicknameClicked)
}
