/*
 * Renders a full-screen dimmed popup that shows one item as a card with an image, an optional
 * caption, a title, an HTML description and an optional action button. WhatsNewPopup reads the
 * nullable state and draws nothing while it is null; otherwise it places a close button above
 * WhatsNewCard. The description comes from formatDescription, which resolves game names to string
 * resources through GameTypeRegistry and puts them, with formatted amounts, into bracketed
 * placeholders before the text is converted from HTML into a platform TextView. Taps on the
 * backdrop and on the close button both call onCloseClicked, while the card's button passes the
 * item to onItemClicked.
 */
package unnamed

import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage

/**
 * It is composable only because the game-name lookups read string resources. The combo flag is
 * used twice: it marks the item as by-game and it chooses which registry map mapOfferGame uses for
 * the reward id.
 */
@Composable
private fun formatDescription(item: WhatsNewItem): String =
    replacePlaceholders(
        input = item.details.desc,
        enrichedItem = EnrichedWhatsNewItem(
            isByGame = item.details.combo,
            description = item.details.desc,
            missionGame = mapGames(item.details.games),
            rewardGame = mapOfferGame(gameId = item.details.reward, isByGame = item.details.combo),
            missionValue = item.details.value,
            rewardValue = item.details.amount,
        )
    )

@Composable
private fun mapGames(supportedGames: List<String?>?): String {
    // Names with no entry in gameNames are skipped, so the list keeps only resolvable games, in
    // input order.
    val gameDrawableList = buildList {
        supportedGames?.forEach { name ->
            GameTypeRegistry.instance.gameNames[name]?.let { add(stringResource(id = it)) }
        }
    }
    // Example: two ids that resolve to Alpha and Beta give the games label followed by " Alpha,
    // Beta". A null list, an empty list or a list with no resolvable names gives "", so the
    // placeholder vanishes instead of showing a bare label.
    return if (gameDrawableList.isEmpty()) "" else "${stringResource(R.string.games_label)} ${gameDrawableList.joinToString(", ")}"
}

@Composable
private fun mapOfferGame(gameId: String?, isByGame: Boolean): String =
    when(isByGame){
        // A by-game reward is looked up in the same gameNames map as the mission games, and other
        // rewards in rewardGameNames. A null or unknown id gives "".
        true -> GameTypeRegistry.instance.gameNames[gameId]?.let{ stringResource(id = it) } ?: ""
        false -> GameTypeRegistry.instance.rewardGameNames[gameId]?.let{ stringResource(id = it) } ?: ""
    }

private fun replacePlaceholders(input: String?, enrichedItem: EnrichedWhatsNewItem): String {
    // Both amounts are formatted with formatAmountWithSymbolSide(false), and a null amount becomes
    // an empty string.
    val missionValueText = enrichedItem.missionValue?.formatAmountWithSymbolSide(false) ?: ""
    val rewardValueText = enrichedItem.rewardValue?.formatAmountWithSymbolSide(false) ?: ""

    val mapping = mapOf(
        "[MISSION_GAME]" to enrichedItem.missionGame,
        "[REWARD_GAME]" to enrichedItem.rewardGame,
        "[MISSION_VALUE]" to missionValueText,
        "[REWARD_VALUE]" to rewardValueText,
    )

    // Each token is replaced in every place it occurs, one token after another. A null input stays
    // null through the loop, so the function returns "".
    var output = input
    mapping.forEach { (placeholder, replacement) ->
        output = output?.replace(oldValue = placeholder, newValue = replacement ?: "")
    }
    return output ?: ""
}

@Composable
private fun WhatsNewButton(
    item: WhatsNewItem,
    onItemClicked: (WhatsNewItem) -> Unit,
) {
    // When the action is empty, nothing is emitted, so the card ends at the description with no
    // space left for a button.
    if(item.action != "") {
        // aspectRatio(8f) makes the height one eighth of the padded width. The clip comes before
        // clickable, so the press ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.spacingMedium,
                    top = Dimensions.spacingLarge,
                    end = Dimensions.spacingMedium,
                    bottom = Dimensions.spacingMedium,
                )
                .aspectRatio(8f)
                .background(
                    color = ColorPalette.buttonBackground,
                    shape = RoundedCornerShape(Dimensions.spacingSmall),
                )
                .clip(shape = RoundedCornerShape(Dimensions.spacingSmall))
                .clickable { onItemClicked(item) },
            contentAlignment = Alignment.Center,
        ) {
            // An empty buttonText falls back to the string behind buttonTextRes.
            Text(
                text = item.buttonText.ifEmpty { stringResource(id = item.buttonTextRes) },
                color = getAppColors().buttonTextColor,
                fontSize = adjustedFontSize(18.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

@Composable
private fun WhatsNewCard(
    item: WhatsNewItem,
    onItemClicked: (WhatsNewItem) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimensions.spacingLarge),
            )
            .noRippleClickable { },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingLarge),
    ) {
        // The image is 16:9 and Crop fills that area. Only the top corners are rounded, to match
        // the card's top edge.
        AsyncImage(
            model = item.imageUrl.loadImageWithCrossfade(),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .clip(
                    shape = RoundedCornerShape(
                        topStart = Dimensions.spacingLarge,
                        topEnd = Dimensions.spacingLarge,
                    )
                ),
            contentScale = ContentScale.Crop,
        )
        // The caption is shown only when showCaption is true.
        if (item.showCaption == true) {
            Text(
                text = item.caption,
                modifier = Modifier.padding(end = Dimensions.spacingMedium),
                color = getAppColors().textColor.copy(alpha = 0.6f),
                fontSize = adjustedFontSize(10.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        Text(
            text = item.title,
            modifier = Modifier.padding(horizontal = Dimensions.spacingMedium),
            color = getAppColors().textColor,
            fontSize = adjustedFontSize(16.sp),
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleLarge,
        )
        // Both values are read during composition because the AndroidView factory and update
        // lambdas are not composable.
        val spanned = formatDescription(item).htmlToSpanned()
        val textColor = getAppColors().textColor

        // factory runs once to build and style the TextView, and update runs on each recomposition
        // to set the text. Because the colour is applied only in factory, a later change to
        // textColor does not reach a TextView that already exists. trim removes leading and
        // trailing whitespace from the converted text.
        AndroidView(
            modifier = Modifier.padding(horizontal = Dimensions.spacingMedium),
            factory = { ctx ->
                TextView(ctx).apply {
                    setTextColor(textColor.toArgb())
                    typeface = ResourcesCompat.getFont(ctx, R.font.description_font)
                    // TextView.setTextSize(float) takes scaled sp, so this 16 is not passed
                    // through adjustedFontSize like the Compose texts.
                    this.textSize = 16f
                    ellipsize = TextUtils.TruncateAt.END
                }
            },
            update = { textView ->
                textView.text = spanned?.trim()
            },
        )
        WhatsNewButton(
            item = item,
            onItemClicked = onItemClicked,
        )
    }
}

@Composable
private fun WhatsNewCloseButton(onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
    // The second padding comes before clickable, so the tappable area is the circle minus
    // spacingSmall on each side, and the icon is shrunk by the same inset.
    Box(
        modifier = modifier
            .padding(horizontal = Dimensions.spacingMedium)
            .size(Dimensions.closeButtonSize)
            .clip(CircleShape)
            .background(color = Color.White)
            .padding(Dimensions.spacingSmall)
            .clickable(onClick = onCloseClicked),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = getAppColors().iconColor,
        )
    }
}

@Composable
fun WhatsNewPopup(
    uiState: State<WhatsNewUiState?>,
    onCloseClicked: () -> Unit,
    onItemClicked: (WhatsNewItem) -> Unit,
) {
    // The backdrop is 60% black, and a tap anywhere on it closes the popup.
    uiState.value?.let { state ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable { onCloseClicked() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Its own CenterHorizontally alignment overrides the column's Start alignment, so this
            // button alone is centred.
            WhatsNewCloseButton(
                onCloseClicked = onCloseClicked,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            val item = state.item
            WhatsNewCard(
                item = item,
                onItemClicked = onItemClicked,
                modifier = Modifier.padding(all = Dimensions.spacingLarge),
            )
        }
    }
}
