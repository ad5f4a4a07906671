/*
 * Shows a full-screen dimmed overlay with a card in its middle: a cropped banner with a close icon
 * over it, then a title, a description and an outlined button. The public composable passes both
 * callbacks to the private content composable. That composable gives the close callback to the
 * image item's icon and the take-me-there callback to the button. Taps on the overlay outside the
 * card are consumed, so only the icon and the button react. The card's texts come from the
 * resource ids on LoyaltySchemeInfo.NewScheme.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun LobbyNewLoyaltySchemePrompt(onClosePromptClicked: () -> Unit, onTakeMeThereClicked: () -> Unit) {
    LobbyNewLoyaltySchemeContent(
        onClosePromptClicked = onClosePromptClicked,
        onTakeMeThereClicked = onTakeMeThereClicked
    )
}

@Composable
private fun LobbyNewLoyaltySchemeContent(onClosePromptClicked: () -> Unit, onTakeMeThereClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getAppColors().scrim.copy(alpha = 60f / 100f))
            // Consumes taps on the overlay without showing a ripple.
            .composed {
                // composed gives each use of this modifier its own remember, so one interaction
                // source lives across recompositions instead of being rebuilt each time.
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {}
                )
            }
            .padding(horizontal = Dimensions.size32),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the image's top corners are clipped; the text column below rounds only its bottom
        // corners, so together the two read as one card with four rounded corners.
        LobbyNewLoyaltySchemeImageItem(
            onClick = onClosePromptClicked,
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = Dimensions.size8,
                    topEnd = Dimensions.size8
                )
            )
        )
        Column(
            modifier = Modifier
                .background(
                    getAppColors().surface,
                    RoundedCornerShape(
                        bottomEnd = Dimensions.size8,
                        bottomStart = Dimensions.size8
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The prompt always shows NewScheme, whose string resource ids feed the title and the
            // description.
            val scheme: LoyaltySchemeInfo = LoyaltySchemeInfo.NewScheme
            LobbyNewLoyaltySchemeItem(
                titleTextResId = scheme.titleResId,
                descriptionTextResId = scheme.descriptionResId,
                modifier = Modifier.padding(Dimensions.size8)
            )
            // align(Alignment.End) puts the button at the card's trailing edge, and maxLines = 1
            // keeps its label on a single line.
            AppButtons.OutlinedButton(
                text = stringResource(R.string.takeMeThere),
                onClick = onTakeMeThereClicked,
                modifier = Modifier
                    .padding(Dimensions.size8)
                    .align(Alignment.End),
                fontSize = cappedFontSize(16.sp, 1.2f),
                textStyle = AppTheme.typography.buttonText,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun LobbyNewLoyaltySchemeImageItem(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
    ) {
        // Height is width divided by 1.31, so a 262dp-wide banner is 200dp tall; Crop fills that
        // box and trims whatever overflows it.
        Image(
            painter = painterResource(R.drawable.loyaltySchemeBanner),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.31f),
            contentScale = ContentScale.Crop
        )
        // The icon's box is 12% of the banner's width and square, so a 300dp banner gives 36dp.
        // Padding comes before clip and clickable, so the circle and its tap area measure 36 minus
        // 2×size8.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.12f)
                .aspectRatio(1.0f)
                .align(Alignment.TopEnd)
                .padding(Dimensions.size8)
                .clip(CircleShape)
                .clickable { onClick() },
            tint = getAppColors().iconPrimary
        )
    }
}

@Composable
private fun LobbyNewLoyaltySchemeItem(
    titleTextResId: Int,
    descriptionTextResId: Int,
    modifier: Modifier = Modifier
) {
    // spacedBy puts a size8 gap between the title and the description.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(titleTextResId),
            color = getAppColors().textPrimary,
            fontSize = adjustedFontSize(16.sp),
            style = AppTheme.typography.xsBold
        )
        Text(
            text = stringResource(descriptionTextResId),
            color = getAppColors().textPrimary,
            fontSize = adjustedFontSize(16.sp),
            style = AppTheme.typography.xsRegular
        )
    }
}
