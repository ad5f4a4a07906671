/*
 * Draws a modal list of suggested tipsters over a dimmed screen. showSuggestedDialog lays down the
 * overlay and passes everything to renderDialogContent, which stacks a header with a close icon, a
 * description, a scrolling list and a remind-me-later checkbox row. Each list entry comes from
 * renderSuggestedRankRow, which places rank, avatar and nickname beside renderFollowButton.
 * Nothing here holds its own state: the composables read the State values inside
 * TipsterSuggestedUiState and each tipster item, so a change to those values recomposes the parts
 * that read them. Every user action leaves through the callbacks, and tipster actions carry the
 * tipster's loyaltyId.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Draws one tappable list row whose weights of 0.15, 0.5 and 0.35 add up to 1, so rank, identity
 * and follow button get those shares of the width left after padding. A tap anywhere except the
 * follow button reports this tipster's loyaltyId through onSuggestedTipsterClicked, because the
 * button's own clickable handles taps on itself.
 */
@Composable
private fun renderSuggestedRankRow(
    tipster: TipsterSuggestedTipsterUiItem,
    onSuggestedTipsterClicked: (String) -> Unit,
    onSuggestedTipsterFollowClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters here: background draws the rounded fill, clip keeps the click ripple inside
    // the same corners, and padding comes after clickable so the padded edge still responds to
    // taps.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(ColorPalette.suggestedRankRowBackground(), RoundedCornerShape(Dimensions.size16))
                .clip(RoundedCornerShape(Dimensions.size16))
                .clickable { onSuggestedTipsterClicked(tipster.loyaltyId) }
                .padding(horizontal = Dimensions.size8, vertical = Dimensions.size12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = tipster.rank,
            modifier = Modifier
                .weight(0.15f)
                .padding(start = Dimensions.size12),
            color = Color.Black,
            fontSize = nonScaledSp(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )

        Row(
            modifier = Modifier.weight(0.5f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size12),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = tipster.avatar.loadNullableImageWithCrossfade(R.drawable.ic_avatar_placeholder),
                contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = tipster.nickname,
                color = Color.Black,
                fontSize = nonScaledSp(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The lambda ignores whatever string the button passes and sends this tipster's loyaltyId,
        // so the button needs no knowledge of the id.
        renderFollowButton(
            follow = tipster.follow,
            onFollowClicked = { onSuggestedTipsterFollowClicked(tipster.loyaltyId) },
            modifier = Modifier.weight(0.35f),
        )
    }
}

/**
 * Emits nothing while follow holds null, so the button is absent. Its weight then goes unused, and
 * the rank and name split the row 0.15 to 0.5. Otherwise true selects the following background and
 * label, and false selects the follow ones. Reading follow.value here means that an update to that
 * State recomposes this button.
 */
@Composable
private fun renderFollowButton(
    follow: State<Boolean?>,
    onFollowClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (follow.value != null) {
        val isFollowing = follow.value == true
        val backgroundColor =
            if (isFollowing) ColorPalette.followingButtonBackground() else ColorPalette.followButtonBackground()
        val label = if (follow.value == true) R.string.tipster_following else R.string.tipster_follow

        // aspectRatio derives the height from the weighted width: a button 105dp wide is 30dp
        // tall, and the inner padding then shrinks the area left for the label.
        Column(
            modifier =
                modifier
                    .aspectRatio(3.5f)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(Dimensions.size8),
                    ).clip(RoundedCornerShape(Dimensions.size8))
                    .clickable { onFollowClicked("") }
                    .padding(horizontal = Dimensions.size8, vertical = Dimensions.size6),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppText(
                text = stringResource(label),
                fontSize = nonScaledSp(14.sp),
                color = Color.White,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * Public entry point that draws in place rather than opening a separate window, so it covers only
 * the space its parent gives it. That is all of it, because the Box uses fillMaxSize.
 */
@Composable
fun showSuggestedDialog(
    state: TipsterSuggestedUiState,
    onSuggestedTipsterClicked: (String) -> Unit,
    onSuggestedTipsterFollowClicked: (String) -> Unit,
    onCloseSuggestedTipstersClicked: () -> Unit,
    onRemindMeLaterClicked: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f))
                // Swallows clicks on the dim overlay without a ripple
                .composed {
                    val interactionSource = remember { MutableInteractionSource() }
                    // The click handler is empty, so a tap on the dim area outside the card stops
                    // there and closes nothing. Only the close icon reaches
                    // onCloseSuggestedTipstersClicked.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {}
                },
        contentAlignment = Alignment.Center,
    ) {
        renderDialogContent(
            state = state,
            onSuggestedTipsterClicked = onSuggestedTipsterClicked,
            onSuggestedTipsterFollowClicked = onSuggestedTipsterFollowClicked,
            onCloseSuggestedTipstersClicked = onCloseSuggestedTipstersClicked,
            onRemindMeLaterClicked = onRemindMeLaterClicked,
        )
    }
}

/**
 * Builds the white card top to bottom. The list receives whatever height the fixed header,
 * description and footer leave over.
 */
@Composable
private fun renderDialogContent(
    state: TipsterSuggestedUiState,
    onSuggestedTipsterClicked: (String) -> Unit,
    onSuggestedTipsterFollowClicked: (String) -> Unit,
    onCloseSuggestedTipstersClicked: () -> Unit,
    onRemindMeLaterClicked: () -> Unit,
) {
    // Padding comes before background, so the white card is inset by size16 from the overlay edges
    // and the dim layer shows around it.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(Dimensions.size16)
                .background(Color.White, RoundedCornerShape(Dimensions.size12)),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size12),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header's top corners use the card's own size12 radius, so the gradient follows the
        // card's rounded top. Its bottom stays square because the description sits directly below
        // it.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        brush =
                            Brush.verticalGradient(
                                colors =
                                    listOf(
                                        ColorPalette.suggestedHeaderGradientStart(),
                                        ColorPalette.suggestedHeaderGradientEnd(),
                                    ),
                            ),
                        shape = RoundedCornerShape(topStart = Dimensions.size12, topEnd = Dimensions.size12),
                    ).padding(horizontal = Dimensions.size24, vertical = Dimensions.size12),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size12),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.tipster_feed_suggested_header),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                )
                Text(
                    text = stringResource(R.string.tipster_feed_suggested_title),
                    color = Color.White,
                    fontSize = nonScaledSp(18.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // clip comes before clickable, so the close icon's ripple is a 24dp circle rather than
            // a square.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .clickable { onCloseSuggestedTipstersClicked() },
                tint = ColorPalette.closeIconTint(),
            )
        }

        Text(
            text = stringResource(R.string.tipster_feed_suggested_description),
            modifier = Modifier.padding(horizontal = Dimensions.size8),
            color = Color.Black,
            fontSize = nonScaledSp(16.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        // weight(1f) gives the list only the height left after the other children, so a long list
        // scrolls inside the card and the checkbox row stays in view.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(Dimensions.size12),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size12),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // loyaltyId serves as the item key, and Compose requires keys to be unique within the
            // list, so duplicate ids in suggestedTipsters would fail. The keys also keep each
            // row's remembered state with its tipster when the list changes order.
            items(
                items = state.suggestedTipsters.value,
                key = { it.loyaltyId },
            ) { tipster ->
                renderSuggestedRankRow(
                    tipster = tipster,
                    onSuggestedTipsterClicked = { loyaltyId -> onSuggestedTipsterClicked(loyaltyId) },
                    onSuggestedTipsterFollowClicked = { loyaltyId -> onSuggestedTipsterFollowClicked(loyaltyId) },
                )
            }
        }

        // The divider and checkbox row are grouped in their own Column, so the outer spacedBy puts
        // the size12 gap above the divider and not between the divider and the row.
        Column {
            HorizontalDivider(modifier = Modifier.padding(horizontal = Dimensions.size8))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size12, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.tipster_feed_suggested_remind_me_later),
                    color = Color.Black,
                    fontSize = nonScaledSp(16.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // checked mirrors state.showSuggestedTipsters. onCheckedChange discards the new
                // value and only calls onRemindMeLaterClicked, so the box changes only when the
                // caller updates that State.
                Checkbox(
                    checked = state.showSuggestedTipsters.value,
                    onCheckedChange = { onRemindMeLaterClicked() },
                    colors = CheckboxDefaults.colors(checkedColor = ColorPalette.checkboxCheckedColor()),
                )
            }
        }
    }
}
