/*
 * Shows a bottom sheet listing users, each row carrying a loyaltyId that is handed back through
 * the click callbacks. Control flows from the screen through the sheet content and the list
 * builder down to one row per user. The screen reads the sheet flag, and the list reads the State
 * holders for users, the new item and the slip item, so changes to them recompose the sheet.
 * Nothing is drawn while the flag is false.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

@Composable
fun TipsterFavoriteUsersScreen(
    uiState: TipsterFavoriteUsersUiState,
    hideNumberOfLikesBottomSheet: () -> Unit,
    onTipsterClicked: (String) -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
) {
    // When the flag turns false the whole sheet leaves composition, so the list state remembered
    // inside it is dropped and the list reopens scrolled to the top.
    if (uiState.showBottomBottomSheet.value) {
        // The same State that gates this block is passed in, and the dismiss lambda only forwards
        // to the hide callback, so the caller owns the flag.
        TipsterBottomSheet(
            uiState.showBottomBottomSheet,
            { hideNumberOfLikesBottomSheet() },
            0.8f,
        ) {
            // The State holders are passed on rather than their values, so they are only read
            // inside the lazy list.
            TipsterFavoriteUsersContent(
                uiState.favoriteUsers,
                uiState.newItem,
                uiState.slipItem,
                onTipsterClicked,
                onTipsterFollowClicked,
                hideNumberOfLikesBottomSheet,
            )
        }
    }
}


@Composable
private fun TipsterFavoriteUsersContent(
    favoriteUsers: State<List<TipsterFavoriteUserUiItem>>,
    newItem: State<TipsterFeedItem.TipsterFeedNewUiItem?>,
    slipItem: State<TipsterSlipUiItem?>,
    onTipsterClicked: (String) -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
    hideNumberOfLikesBottomSheet: () -> Unit,
) {
    // Remembered here, so scroll position survives recomposition while the sheet stays open.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = Dimensions.size2, top = Dimensions.size2, end = Dimensions.size2, bottom = Dimensions.size8),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(space = Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            populateLazyColumn(
                favoriteUsers = favoriteUsers,
                newItem = newItem,
                slipItem = slipItem,
                hideNumberOfLikesBottomSheet = hideNumberOfLikesBottomSheet,
                onTipsterClicked = onTipsterClicked,
                onTipsterFollowClicked = onTipsterFollowClicked,
            )
        },
    )
}


/**
 * Emits exactly one header item first, then either one placeholder item or one item per user, in
 * list order.
 */
private fun LazyListScope.populateLazyColumn(
    favoriteUsers: State<List<TipsterFavoriteUserUiItem>>,
    newItem: State<TipsterFeedItem.TipsterFeedNewUiItem?>,
    slipItem: State<TipsterSlipUiItem?>,
    hideNumberOfLikesBottomSheet: () -> Unit,
    onTipsterClicked: (String) -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
) {
    // The header is an ordinary lazy item, so it scrolls away with the users rather than staying
    // pinned.
    item {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The slip header is shown only when there is no feed item
            newItem.value?.let { item ->
                TipsterActionButton(
                    mutableStateOf(item.title),
                    mutableStateOf(false),
                    R.drawable.ic_feed_new_primary,
                    R.drawable.ic_feed_new_secondary,
                )
            } ?: slipItem.value?.let { item ->
                TipsterActionButton(
                    mutableStateOf(item.nickname),
                    mutableStateOf(false),
                    R.drawable.ic_slip_primary,
                    R.drawable.ic_slip_secondary,
                )
            }
            // The icon is drawn after the action button, so it sits on top at the top end. Clip
            // comes before clickable so the ripple is round, and the padding comes after clickable
            // so the touch area includes it.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .clickable { hideNumberOfLikesBottomSheet() }
                    .padding(Dimensions.spacingSmall),
                tint = AppColors.CloseIconTint,
            )
        }
    }

    // An empty user list produces an item with no content, so only the header is visible.
    if (favoriteUsers.value.isEmpty()) {
        item {
        }
    } else {
        // Keys come from loyaltyId, so each id must be unique in the list, because lazy lists
        // reject duplicate keys. Index 0 gets the even-row colour, index 1 white, index 2 the even
        // colour again, and so on.
        itemsIndexed(
            items = favoriteUsers.value,
            key = { _, item -> item.loyaltyId },
        ) { index, item ->
            TipsterVoterRow(
                item = item,
                backgroundColor = if (index % 2 == 0) AppColors.EvenRowBackground else Color.White,
                onTipsterClicked = onTipsterClicked,
                onTipsterFollowClicked = onTipsterFollowClicked,
            )
        }
    }
}


/**
 * Clicking anywhere on the row reports its loyaltyId to onTipsterClicked. The follow button
 * reports the same id to its own callback.
 */
@Composable
private fun TipsterVoterRow(
    item: TipsterFavoriteUserUiItem,
    backgroundColor: Color,
    onTipsterClicked: (String) -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
    modifier: Modifier = Modifier) {
    // The outer padding sits outside the border, leaving a gap at each side. Border and background
    // share one rounded shape, and clip before clickable keeps the ripple inside it. The inner
    // padding follows clickable, so it still counts as touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size2)
            .border(
                width = Dimensions.borderWidth,
                color = AppColors.RowBorder,
                shape = RoundedCornerShape(Dimensions.size8)
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(Dimensions.size8)
            )
            .clip(RoundedCornerShape(Dimensions.size8))
            .clickable { onTipsterClicked(item.loyaltyId) }
            .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalAlignment = Alignment.CenterVertically) {
            // Weighted 0.75 against the follow button's 0.25. When there is no follow button, this
            // is the only weighted child and takes all remaining width.
            Row(
                modifier = Modifier.weight(0.75f),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is a fixed 36dp circle, cropped to fill it.
                AsyncImage(
                    model = item.avatar.loadNullableImageWithCrossfade(R.drawable.ic_avatar_placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(Dimensions.spacingSmall, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = item.nickname,
                        color = Color.Black,
                        fontSize = adjustedFontSize(14.sp),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // aspectRatio ties the button's height to its width. For example, 100dp wide gives
            // 40dp tall.
            if (item.hasFollowButton) {
                TipsterFollowButton(
                    modifier = Modifier
                        .weight(0.25f)
                        .aspectRatio(2.5f),
                    followButtonUiItem = item.followButtonUiItem,
                    onClick = { onTipsterFollowClicked(item.loyaltyId) })
            }
    }
}
