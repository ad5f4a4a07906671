/*
 * Shows a store's profile: the screen gets a Hilt view model, asks it once to load the profile for
 * storeId, and renders its UI state through a private content composable. The content draws a
 * gradient header with the store image, agent number, address and follower count. A tap on the
 * count goes to the view model through logAndShowProfileId. Separately, whenever the state's
 * onFollowersClicked value is non-null, the screen passes it to the caller and then calls
 * clearProfileId.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterAgentToStoreViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Stateless: it only reads uiState, and reports the follower tap upward through onPressLogId.
 */
@Composable
private fun TipsterAgentToStoreProfileContent(uiState: StoreProfileUiState, onPressLogId: () -> Unit) = Column(
    modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    TipsterProfileDetailsContainer(
        brush = Brush.verticalGradient(
            colors = listOf(
                ColorPalette.profileGradientStart(),
                ColorPalette.profileGradientEnd()
            )
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
            verticalAlignment = Alignment.Top
        ) {
            // Decorative, so there is no content description; clipped to the pill shape at 64dp
            // square.
            Image(
                painter = painterResource(R.drawable.storeImage),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(AppShapes.pillShape)
            )
            TipsterProfileAgentBasicInfo(
                modifier = Modifier.fillMaxWidth(),
                agentNumber = uiState.storeId.value,
                address = uiState.address.value
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tap does not navigate here; navigation happens in the screen's second effect
            // once the state carries a store id.
            TipsterProfileInfoNumber(
                number = uiState.followers.value,
                label = R.string.followers,
                color = ColorPalette.followersTint(),
                onClick = { onPressLogId() }
            )
        }
    }
}
@Composable
public fun TipsterAgentToStoreProfileScreen(
    storeId: String,
    onFollowersClicked: (String, Boolean) -> Unit
) {
    val tipsterViewModel: TipsterAgentToStoreViewModel = hiltViewModel()
    val uiState = tipsterViewModel.uiState.collectAsStateWithLifecycle()
    // Keying on Unit loads the profile once on entering composition; a later storeId change does
    // not reload it.
    LaunchedEffect(key1 = Unit) {
        tipsterViewModel.getProfile(storeId)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(key1 = Unit) {
        // snapshotFlow re-emits when the read value changes; filterNotNull skips null, and
        // flowWithLifecycle collects only while STARTED, restarting on return and re-reading the
        // current value.
        snapshotFlow { uiState.value.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { selectedStoreId ->
                onFollowersClicked(selectedStoreId, true)
                // Runs after the callback; if the value stayed non-null, the restart on returning
                // to STARTED would forward it again.
                tipsterViewModel.clearProfileId()
            }
    }
    // Reading uiState.value here recomposes the screen on every state change.
    TipsterAgentToStoreProfileContent(
        uiState = uiState.value,
        onPressLogId = {
            tipsterViewModel.logAndShowProfileId()
        })
}
