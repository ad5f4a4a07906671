/*
 * Draws the tipster feed's top filter bar, its in-store banner and two empty-state messages with
 * Jetpack Compose. Each composable holds no state of its own: it reads colors, icons, text
 * resources and visibility from the passed UI items and reports taps through callbacks, so the
 * caller must change those items for anything on screen to change. Every text size goes through
 * scaledFontSize, and the banner button and hot-bets toggle are private helpers used only by the
 * public composables here.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

/**
 * Builds the filter bar: scrolling category chips on the left and the hot-bets toggle at the right
 * end. The closing HorizontalDivider is a sibling of the Row, not part of it, so the caller's
 * parent layout decides where it lands, for example under the bar in a Column.
 */
@Composable
fun TipsterFeedFilters(
    state: TipsterFeedUiState,
    onSelectedCategoryClicked: (TipsterFeedCategory) -> Unit,
    onHotBetsClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(SurfaceColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) lets the LazyRow have only the width left after the toggle group is measured,
        // so many categories scroll sideways instead of pushing the toggle off screen.
        LazyRow(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = ContentSpacing, end = ContentSpacing),
            horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A new TipsterCategoryUiItem is copied from each category's label resource and
            // selected flag, while a tap hands back the whole category, not the copied item.
            items(state.categories) { category ->
                TipsterCategoryItem(
                    item = TipsterCategoryUiItem(
                        valueRes = category.uiItem.valueRes,
                        isSelected = category.uiItem.isSelected,
                    ),
                    onClick = { onSelectedCategoryClicked(category) },
                )
            }
        }
        Row(
            modifier = Modifier.padding(horizontal = ItemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VerticalDivider(
                modifier = Modifier.height(DividerHeight),
                color = OutlineColor,
            )
            TipsterHotBetsToggleButton(
                item = state.hotBetsToggleItem,
                onClick = { onHotBetsClicked() },
            )
        }
    }
    HorizontalDivider(
        color = OutlineColor,
    )
}

/**
 * Shows a gradient banner with a store message, a close icon and a store button. The close icon
 * only calls onCloseBannerClicked; the banner collapses only once the caller sets item.isVisible
 * to false, which starts the vertical shrink.
 */
@Composable
fun TipsterFeedInsideRetailBanner(
    item: TipsterFeedOpapStoreUiItem,
    onCloseBannerClicked: () -> Unit,
    onStoreClicked: (String) -> Unit,
) {
    AnimatedVisibility(
        visible = item.isVisible.value,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            RetailBannerGradientStart,
                            RetailBannerGradientEnd,
                        ),
                    ),
                )
                .padding(ContentSpacing),
            verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    end = ContentSpacing,
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The store id is placed into the formatted string resource, and the text is cut
                // to one line, so a long id can hide the end of the message.
                Text(
                    text = stringResource(R.string.tipster_retail_banner_message, item.storeId.value),
                    color = Color.White,
                    fontSize = scaledFontSize(14.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The 30 dp icon is shifted down by ContentSpacing, and it is clipped to a circle
                // before clickable so its ripple is round. It has no content description.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                        .offset(y = ContentSpacing)
                        .clip(CircleShape)
                        .clickable { onCloseBannerClicked() },
                    tint = SurfaceColor,
                )
            }
            // The button passes item.storeId.value to onStoreClicked at tap time, so the id read
            // then is the current one.
            TipsterFeedInsideRetailButton(
                textRes = item.buttonTextRes.value,
                onClick = { onStoreClicked(item.storeId.value) },
            )
        }
    }
}

/**
 * Button for the banner. The background is drawn with the rounded shape, then clip makes the
 * ripple follow the same corners. Padding comes after clickable, so the padded area is inside the
 * tap target.
 */
@Composable
private fun TipsterFeedInsideRetailButton(
    textRes: Int,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.background(
            color = RetailButtonColor,
            shape = RoundedCornerShape(ButtonCornerRadius),
        ).clip(RoundedCornerShape(ButtonCornerRadius))
            .clickable { onClick() }
            .padding(horizontal = ButtonHorizontalPadding, vertical = ContentSpacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(textRes),
            color = Color.White,
            fontSize = scaledFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Empty-state row with the tipster icon beside the message, and a thin divider below them in the
 * same Column.
 */
@Composable
fun TipsterFeedTipsterEmptyMessage(
    textRes: Int,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(ContentSpacing),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_tipster_empty),
                contentDescription = null,
                modifier = Modifier.size(44.dp).clip(CircleShape),
            )
            Text(
                text = stringResource(textRes),
                color = Color.Black,
                fontSize = scaledFontSize(14.sp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = DividerColor,
        )
    }
}

/**
 * The border is drawn on the full row, but padding comes before clip and clickable, so the rounded
 * ripple covers only the area inside that padding. A tap anywhere in that area calls
 * onZeroFollowingMessageClicked.
 */
@Composable
fun TipsterFeedZeroFollowingEmptyMessage(
    textRes: Int,
    onZeroFollowingMessageClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .border(1.dp, Color.Black, RoundedCornerShape(ContentSpacing))
            .padding(ItemSpacing)
            .clip(RoundedCornerShape(ContentSpacing))
            .clickable { onZeroFollowingMessageClicked() },
        horizontalArrangement = Arrangement.spacedBy(ContentSpacing),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_tipster_empty),
            contentDescription = null,
            modifier = Modifier.size(44.dp).clip(CircleShape),
        )
        // The three highlight strings are loaded from resources and given to
        // rememberHighlightedText with a bold weight, so the matching parts of the message are
        // shown in bold.
        Text(
            text = rememberHighlightedText(
                stringResource(textRes),
                persistentListOf(
                    TextHighlight.create(stringResource(R.string.tipster_zero_following_highlight_first)),
                    TextHighlight.create(stringResource(R.string.tipster_zero_following_highlight_second)),
                    TextHighlight.create(stringResource(R.string.tipster_zero_following_highlight_third)),
                ),
                highlightFontWeight = FontWeight.Bold,
            ),
            color = Color.Black,
            fontSize = scaledFontSize(14.sp),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Hot-bets toggle. Its background color, icon and text color all come from the item, so the caller
 * shows the on and off states by swapping those values.
 */
@Composable
private fun TipsterHotBetsToggleButton(
    item: TipsterHotBetsToggleUiItem,
    onClick: () -> Unit,
) {
    // The first padding sits outside the background and border, so it works as a margin from the
    // divider. After that the background, the 1 dp outline, the clip and the click area all use
    // the same rounded shape, and the last padding keeps the content away from the edges.
    Row(
        modifier = Modifier.padding(horizontal = ContentSpacing)
            .background(item.color.value, RoundedCornerShape(ItemSpacing))
            .border(1.dp, OutlineColor, RoundedCornerShape(ItemSpacing))
            .clip(RoundedCornerShape(ItemSpacing))
            .clickable { onClick() }
            .padding(ItemSpacing),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(item.iconRes.value),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // End padding on the label makes up for the icon on the left, so the content looks centred
        // inside the outline.
        Text(
            text = stringResource(R.string.tipster_hot_bets),
            modifier = Modifier.padding(end = ContentSpacing),
            color = item.textColor.value,
            fontSize = scaledFontSize(13.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
