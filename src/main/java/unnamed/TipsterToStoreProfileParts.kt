package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

// The pieces that a member's view of a store's profile (TipsterToStoreProfileScreen) calls.

/** The store profile's state under the name its header pieces take it by. */
typealias TipsterToStoreProfileState = TipsterToStoreProfileUiState

/** The store's header: its avatar, number and address, the follow button ([onFollow]) and its followers ([onShowFollowers]). */
@Composable
internal fun TipsterToStoreProfileTopBar(
    state: TipsterToStoreProfileUiState,
    onRetry: () -> Unit,
    onShowFollowers: () -> Unit
) {
    ProfileScreenContent(state, onRetry, onShowFollowers).renderProfile()
}

/** The store's sections stand empty: shown to a member who does not follow the store. */
@Composable
internal fun TipsterProfileEmpty() {
    Text(
        text = stringResource(R.string.store_profile_empty),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = HorizontalSpacing, vertical = DefaultSpacing),
        textAlign = TextAlign.Center
    )
}

/** One of the store's events: its title and date. */
@Composable
internal fun renderItem(event: ProfileEvent) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing)) {
        Text(text = event.title)
        Text(text = event.showDate)
    }
}
