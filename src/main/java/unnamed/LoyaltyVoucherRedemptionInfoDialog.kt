/*
 * Shows a full-screen dim overlay holding a white rounded card with a close icon, a reward image
 * and a scrollable list of rewards. LoyaltyUserRewardsDialog hands off to the private content
 * composable, which draws the scrim and the card. LoyaltyUserRewardItem turns each RewardItem into
 * one centred text line with bold parts. The card can be closed only through the close icon's
 * callback, because taps on the scrim are swallowed. A null reward list leaves the card with only
 * the icon and the image.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun LoyaltyUserRewardItem(reward: RewardItem) {
    // With no category, the game label becomes an empty string, so the format argument is never
    // null.
    val gameTypeText = reward.category?.textRes?.let { stringResource(it) }.orEmpty()
    val rewardDescription = stringResource(R.string.loyalty_reward_item_description, reward.euros, gameTypeText, reward.description)
    // Unlike the label above, this falls back to a default game string when there is no category.
    // With a null category, the description therefore holds an empty label while this span holds
    // the default text.
    val highlightedValue = stringResource(reward.category?.textRes ?: R.string.loyalty_reward_default_game)
    // Styles three pieces of the formatted description: the euro amount is bold and in the
    // highlight colour, and the game label and the reward description are bold.
    val richText = rememberAnnotatedText(
        baseText = rewardDescription,
        annotations = persistentListOf(
            TextElement.createPlainText(text = reward.euros, fontWeight = FontWeight.Bold, color = Color.highlight()),
            TextElement.createPlainText(text = highlightedValue, fontWeight = FontWeight.Bold),
            TextElement.createPlainText(text = reward.description, fontWeight = FontWeight.Bold)
        )
    )
    Text(text = richText, color = Color.Black, fontSize = adjustedFontSize(14.sp), textAlign = TextAlign.Center)
}

@Composable
fun LoyaltyUserRewardsDialog(
    rewardsInfo: List<RewardItem>?,
    onCloseClicked: () -> Unit
) {
    LoyaltyUserRewardsDialogContent(rewardsInfo, { onCloseClicked() })
}

@Composable
private fun LoyaltyUserRewardsDialogContent(
    rewardsInfo: List<RewardItem>?,
    onCloseClicked: () -> Unit
) {
    // The Box fills the screen with black at 60% alpha behind the card, and the card is centred
    // inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .composed {
                // Consumes clicks on the scrim without showing a ripple
                val interactionSource = remember { MutableInteractionSource() }
                clickable(interactionSource = interactionSource, indication = null) { }
            }
    ) {
        // Modifier order matters here. The first padding keeps the card away from the screen
        // edges, then the white rounded background is drawn, and the second padding insets the
        // content within that background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.dialogSpacing, vertical = Dimensions.contentSpacing)
                .background(Color.White, RoundedCornerShape(Dimensions.cornerRadius))
                .padding(Dimensions.contentSpacing)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This 24dp icon at the card's end edge is the only dismiss control, and it calls
            // onCloseClicked without a ripple.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .composed {
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(interactionSource = interactionSource, indication = null) { onCloseClicked() }
                    }
                    .align(Alignment.End),
                tint = Color.Black
            )
            Image(
                modifier = Modifier
                    .size(45.dp), painter = painterResource(R.drawable.ic_loyalty_reward), contentDescription = null
            )
            // A null list renders nothing, while an empty list still creates an empty LazyColumn.
            rewardsInfo?.let {
                LoyaltyUserRewardsList(it)
            }
        }
    }
}

@Composable
private fun LoyaltyUserRewardsList(
    rewardsInfo: List<RewardItem>
) {
    // The 80dp bottom padding leaves extra space below the last reward when the list is scrolled
    // to its end.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.dialogSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(
            start = Dimensions.contentSpacing,
            top = Dimensions.contentSpacing,
            end = Dimensions.contentSpacing,
            bottom = 80.dp
        )
    ) {
        // One text line per reward, identified by its position because no key is supplied.
        items(rewardsInfo) { reward ->
            LoyaltyUserRewardItem(reward)
        }
    }
}
