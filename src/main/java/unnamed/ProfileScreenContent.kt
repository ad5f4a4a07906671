/*
 * Draws the store profile block from uiState: an avatar beside the store id and address, a follow
 * button and a followers count. A click on the follow button runs onFirstAction, and a tap on the
 * followers count runs onSecondAction, each through a private helper that only invokes the lambda.
 * Store id, address and follower count are read through .value as this block composes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class ProfileScreenContent(
    private val uiState: TipsterToStoreProfileState,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit
) {
    /**
     * Only invokes the given lambda; it adds no check and keeps no state.
     */
    private fun runFirstCallback(callback: () -> Unit) {
        callback.invoke()
    }

    private fun runSecondCallback(callback: () -> Unit) {
        callback.invoke()
    }

    @Composable
    fun renderProfile() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2)
        ) {
            // The avatar is always the local store_avatar drawable, clipped to a 64dp circle, with
            // no content description.
            Image(
                painter = painterResource(R.drawable.store_avatar),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
            )

            TipsterProfileAgentBasicInfo(
                modifier = Modifier.fillMaxWidth(),
                agentNumber = uiState.storeId.value,
                address = uiState.address.value
            )
        }

        // followMember is passed as it is, not its .value, so the button reads the follow state
        // itself.
        TipsterProfileFollowButton(
            follow = uiState.followMember,
            followText = R.string.tipster_follow,
            followingText = R.string.tipster_following,
            onFollowClicked = { runFirstCallback(onFirstAction) }
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TipsterProfileInfoNumber(
                number = uiState.followers.value,
                label = R.string.tipster_followers,
                color = ColorPalette.followersTint(),
                onClick = { runSecondCallback(onSecondAction) }
            )
        }
    }
}
