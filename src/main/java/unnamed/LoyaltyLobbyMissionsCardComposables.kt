/*
 * Builds the loyalty lobby's missions card in Jetpack Compose. LoyaltyLobbyMissionsCard reads a
 * nullable mission from State and, when one is present, hands it with its callbacks to a private
 * stateless item. That item draws a rounded, gradient, clickable column, lets the mission draw its
 * own content, then places a bottom button chosen from the mission's button UI state. Mission
 * descriptions are converted to Spanned text and shown in a classic TextView hosted by
 * AndroidView. The info row and progress composables are separate pieces that callers place
 * themselves.
 */
package unnamed

import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import unnamed.ComponentStyle as Mission

// -------------------- Composable that shows the mission logo and description --------------------
@Composable
fun LoyaltyLobbyMissionCardInfo(
    showIcon: Boolean = false,
    description: String,
    showDescriptionIcon: Boolean = false,
) {
    // Logo and description sit side by side, with the same Dimensions.size20 used as outer padding
    // and gap; showIcon goes to the logo, while showDescriptionIcon only controls the small icon
    // beside the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size20),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size20)
    ) {
        LobbyMissionsLogo(showIcon)
        LoyaltyLobbyMissionsDescriptionWithIcon(
            description = description,
            showIcon = showDescriptionIcon,
        )
    }
}

// -------------------- Composable that shows the mission progress --------------------
@Composable
fun LoyaltyLobbyMissionProgress(
    missionsUiItem: () -> MissionItem?
) {
    // Nothing is drawn when the item is null, isUnlocked is null, or its value is false. The
    // lambda is called again for each argument, so the !! below relies on it returning the same
    // non-null item during this composition.
    if (missionsUiItem()?.isUnlocked?.value == true) {
        MissionProgressItem(
            progressUiItem = missionsUiItem()!!.progressUiItem,
            showProgress = missionsUiItem()!!.showProgress,
            valuesColor = Color.White.copy(alpha = .4f),
            color = Color.White
        )
    }
}

// -------------------- Composable that shows the CardItem --------------------
@Composable
fun LoyaltyLobbyMissionsCard(
    state: State<Mission?>,
    gradient: Brush,
    onMissionsClicked: () -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early leaves the card out entirely while the state holds null. Reading state.value
    // here subscribes this composable, so the card appears once a mission arrives.
    val mission = state.value ?: return
    StatelessLoyaltyLobbyMissionItem(
        mission = mission,
        gradient = gradient,
        onMissionsClicked = { onMissionsClicked() },
        onUnlockMissionClicked = { onUnlockMissionClicked(it) },
        onShowLoyaltyRewardsClicked = { onShowLoyaltyRewardsClicked() },
        modifier = modifier
    )
}

// ---------------------- Internal composables --------------------
@Composable
private fun LoyaltyLobbyMissionsDescription(description: String) {
    // Both values are computed during composition and captured by the factory and update lambdas
    // below.
    val spanned = description.htmlToSpanned()
    val textSizePx = nonScaledSp(12.sp)

    // factory runs once to create the TextView, so the colour, size and ellipsizing set there stay
    // fixed. update runs after creation and on recomposition, rebinding the latest spanned text.
    AndroidView(
        factory = { context -> createDescriptionView(textSizePx, context) },
        modifier = Modifier.fillMaxWidth(),
        update = { textView -> bindDescriptionText(spanned, textView) }
    )
}

private fun createDescriptionView(textSizePx: TextUnit, context: Context): TextView {
    return TextView(context).apply {
        setTextColor(Color.White.toArgb())
        // The one-argument setTextSize reads its number as sp, so only the TextUnit's numeric
        // value is passed and its unit is dropped.
        this.setTextSize(textSizePx.value)
        ellipsize = TextUtils.TruncateAt.END
    }
}

private fun bindDescriptionText(spanned: Spanned?, textView: TextView) {
    // trim drops leading and trailing whitespace characters, such as a final newline; a null
    // spanned sets the text to null.
    textView.text = spanned?.trim()
}

@Composable
fun LoyaltyLobbyMissionsDescriptionWithIcon(
    description: String, showIcon: Boolean = false
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with no content description, and appears only when showIcon is
        // true.
        if (showIcon) {
            Image(
                painter = painterResource(R.drawable.ic_mission_info),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop
            )
        }
        LoyaltyLobbyMissionsDescription(description)
    }
}

@Composable
private fun StatelessLoyaltyLobbyMissionItem(
    mission: Mission,
    gradient: Brush,
    onMissionsClicked: () -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The gradient is drawn with the rounded shape first. Clipping before clickable keeps the
    // touch feedback inside the corners, and padding comes last so the whole padded area is
    // clickable.
    Column(
        modifier = modifier
            .background(gradient, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .clickable { onMissionsClicked() }
            .padding(Dimensions.size20)
    ) {
        mission.DrawInLoyaltyLobby(Modifier)
        // With aspectRatio(7f) the height is the width divided by 7; for example, a 280dp width
        // gives a 40dp button.
        LobbyMissionButton(
            mission = { mission },
            onUnlockMissionClicked = { onUnlockMissionClicked(it) },
            onShowLoyaltyRewardsClicked = { onShowLoyaltyRewardsClicked() },
            onMissionsClicked = { onMissionsClicked() },
            modifier = Modifier
                .padding(top = Dimensions.size20)
                .aspectRatio(7f)
        )
    }
}

@Composable
fun ColumnScope.LobbyMissionButton(
    mission: () -> Mission,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    onMissionsClicked: () -> Unit,
    modifier: Modifier
) {
    val missionItem = mission()
    // Inside the column, the weighted Spacer takes any spare height and pushes the button to the
    // bottom.
    Spacer(modifier = Modifier.weight(1f))
    // When the lock image flag is set, the unlock button is shown. It builds its own padding, full
    // width and 7:1 ratio, and ignores the caller's modifier.
    if (missionItem.buttonUiState.value._showLockImage.value) {
        MissionsUnlockButton(
            missionItem.buttonUiState.value._strokeText,
            missionItem.buttonUiState.value._showCheckwithIcon,
            {
                onUnlockMissionClicked(missionItem)
            },
            {
                onShowLoyaltyRewardsClicked()
            },
            Modifier
                .padding(Dimensions.size20)
                .fillMaxWidth()
                .aspectRatio(7f),
            true
        )
    } else {
        // Otherwise a "view all" outlined button uses the caller's modifier and calls the same
        // missions callback as tapping the card.
        LoyaltyOutlinedButtonBold(
            text = stringResource(R.string.viewAll),
            modifier = modifier,
            contentColor = Color.White,
            backgroundColor = Color.Transparent,
            borderColor = Color.White,
            onButtonClicked = {
                onMissionsClicked()
            },
        )
    }
}
