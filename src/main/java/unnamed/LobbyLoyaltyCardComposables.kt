/*
 * Builds pieces of the lobby missions card in Compose. LobbyMissionCardInfo puts the missions logo
 * column beside the description composable inside a gradient-bordered, translucent card.
 * LobbyMissionsLogo picks an active or inactive drawable and labels it. StatelessLobbyMissionItem
 * draws a mission on a gradient background with a wide button under it, only forwarding the
 * callbacks it is given.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.ComponentStyle as Mission

@Composable
fun LobbyMissionCardInfo(
    logoEnabled: Boolean = false,
    description: String,
    showIcon: Boolean = false
) {
    // Padding comes last in the chain, so it spaces the children inside the bordered card, whose
    // background is the card colour at 60% alpha.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(
                    1.dp,
                    Brush.linearGradient(
                        listOf(
                            ColorPalette.loyaltyGradient1,
                            ColorPalette.loyaltyGradient2,
                            ColorPalette.loyaltyGradient3,
                            ColorPalette.loyaltyGradient4,
                        )
                    )
                ),
                shape = AppTheme.shapes.card
            )
            .background(appColors.cardBackground.copy(alpha = 0.6f), AppTheme.shapes.card)
            .padding(Dimensions.size128),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2)
    ) {
        LobbyMissionsLogo(
            logoEnabled = logoEnabled
        )
        LoyaltyLobbyMissionsDescriptionWithIcon(
            description = description,
            showIcon = showIcon
        )

    }
}

@Composable
fun LobbyMissionsLogo(
    logoEnabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A true flag shows the active logo; false, the default, shows the inactive one.
        val id = if (logoEnabled) R.drawable.missionsLogoActive else R.drawable.missionsLogoInactive
        // The same missionsLabel string is both the image's content description and the visible
        // label below it, and the image has a fixed 65 by 55 dp size.
        Image(
            painterResource(id),
            stringResource(R.string.missionsLabel),
            modifier = Modifier.size(65.dp, 55.dp)
        )
        Text(
            stringResource(R.string.missionsLabel),
            color = appColors.textPrimary,
            fontSize = adjustedFontSize(14.sp),
            fontWeight = FontWeight.Normal,
            maxLines = 1
        )
    }
}

@Composable
fun StatelessLobbyMissionItem(
    mission: Mission,
    gradient: Brush,
    onMissionsClicked: () -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and clip share this shape. Clip comes before clickable, so the press indication
    // stays inside the card's corners. Padding comes after clickable, so the padded area also
    // takes clicks.
    val shape = AppTheme.shapes.card
    Column(
        modifier = modifier
            .background(gradient, shape)
            .clip(shape)
            .clickable { onMissionsClicked() }
            .padding(Dimensions.size2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The mission gets a fresh Modifier, because the caller's modifier is already applied to
        // the column.
        mission.DrawInLobby(Modifier)
        // The lambdas are passed positionally in this order: a supplier of this mission, then
        // wrappers for the unlock, rewards and missions callbacks. aspectRatio(7f) makes the
        // button seven times as wide as it is tall.
        LobbyMissionButton(
            { mission },
            { onUnlockMissionClicked(it) },
            { onShowLoyaltyRewardsClicked() },
            { onMissionsClicked() },
            modifier = Modifier
                .padding(top = Dimensions.size2)
                .aspectRatio(7f)
        )
    }
}
