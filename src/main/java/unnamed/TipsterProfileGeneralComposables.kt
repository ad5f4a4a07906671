/*
 * Compose building blocks for a tipster profile screen: a follow toggle button, labeled counters,
 * header blocks for another user's profile, for the own profile and for an agent, followed-store
 * chips, a store event card and an unfollow notice. The functions hold no state except the
 * remembered flag that opens the points info dialog in the two profile headers. Taps are passed on
 * through callbacks, except the own-profile info icon, which only opens the dialog; the caller
 * owns any change that follows, such as flipping the follow state. The two profile headers share
 * TipsterProfileRatingRow for stars and score, and TipsterProfileStoresFollowSection is built from
 * TipsterProfileSectionTitle and TipsterProfileStoresFollowRow. Text sizes all go through
 * nonScaledSp, and spacing and colors come from Dimensions and ColorPalette.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Renders nothing while follow.value is null, so the button appears only once the follow state is
 * known. true shows followingText on followingButtonBackground, and false shows followText on
 * followButtonBackground. Both states call the same onFollowClicked, so the caller decides what a
 * tap means in each state.
 */
@Composable
internal fun TipsterProfileFollowButton(
    follow: State<Boolean?>,
    @StringRes followText: Int,
    @StringRes followingText: Int,
    onFollowClicked: () -> Unit
) {
    follow.value?.let {
        if (follow.value == true) {
            // aspectRatio after fillMaxWidth sets the height to a seventh of the width, so a 350dp
            // width gives a 50dp height. The padding then insets the colored pill inside that box.
            // clip comes before clickable so the ripple stays inside the rounded shape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(7f)
                    .padding(horizontal = Dimensions.buttonPadding, vertical = Dimensions.itemPadding)
                    .background(
                        ColorPalette.followingButtonBackground,
                        shape = RoundedCornerShape(Dimensions.buttonPadding)
                    )
                    .clip(RoundedCornerShape(Dimensions.buttonPadding))
                    .clickable { onFollowClicked() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = followingText),
                    color = Color.White,
                    fontSize = nonScaledSp(16.sp),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        } else {
            // Same layout as the following state; only the background color and the label resource
            // differ, so a change to size or shape has to be made in both branches.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(7f)
                    .padding(horizontal = Dimensions.buttonPadding, vertical = Dimensions.itemPadding)
                    .background(
                        ColorPalette.followButtonBackground,
                        shape = RoundedCornerShape(Dimensions.buttonPadding)
                    )
                    .clip(RoundedCornerShape(Dimensions.buttonPadding))
                    .clickable { onFollowClicked() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = followText),
                    color = Color.White,
                    fontSize = nonScaledSp(16.sp),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}

/**
 * A value shown above a label, as used for profile counters. The tap handler is enabled only when
 * onClick is non-null, so passing null leaves the block with no taps and no ripple. color tints
 * only the number; the label is always white.
 */
@Composable
internal fun TipsterProfileInfoNumber(
    number: String,
    @StringRes label: Int,
    color: Color = Color.White,
    onClick: (() -> Unit)? = null
) {
    // clip comes before clickable, so the ripple follows the theme's medium shape rather than a
    // plain rectangle.
    Column(
        modifier =
            Modifier
                .padding(top = Dimensions.itemPadding)
                .clip(MaterialTheme.shapes.medium)
                .clickable(enabled = onClick != null, onClick = { onClick?.invoke() }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The value is held to one line, while the label below may wrap to two.
        Text(
            text = number,
            modifier = Modifier
                .padding(top = Dimensions.textPadding)
                .padding(horizontal = Dimensions.textPadding),
            color = color,
            fontSize = nonScaledSp(16.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            text = stringResource(id = label),
            modifier = Modifier
                .padding(bottom = Dimensions.textPadding)
                .padding(horizontal = Dimensions.textPadding),
            color = Color.White,
            fontSize = nonScaledSp(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Header for another user's profile: name, level and points with an info icon, favorite team, and
 * rating. The rating row's tap is enabled by ratingUiItem.isRatingClickable, and the same item is
 * passed back to onProfileRatingClicked.
 */
@Composable
internal fun TipsterProfileBasicInfo(
    username: String,
    level: String,
    points: String,
    favoriteTeam: String,
    ratingUiItem: TipsterRatingUiItem,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onPointsClicked: () -> Unit,
    onProfileRatingClicked: (TipsterRatingUiItem) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.textPadding)
    ) {
        Text(
            text = username,
            color = Color.White,
            fontSize = nonScaledSp(20.sp),
            maxLines = 1,
            style = MaterialTheme.typography.displaySmall
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Built by concatenation: with level "5" and points "120" it reads as the level label,
            // " 5 | ", the points label, then " 120". The spaces and the bar are literals, not
            // part of the string resources.
            Text(
                text = stringResource(id = R.string.tipster_level) + " " + level + " | " +
                    stringResource(id = R.string.tipster_points) + " " + points,
                color = Color.White,
                fontSize = nonScaledSp(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            // The open flag is remembered in this composition and handed to TipsterInfoDialog.
            // onDismiss sets it back to false, so a later icon tap can open the dialog again.
            val showInfoDialog = remember { mutableStateOf(false) }
            TipsterInfoDialog(
                showInfoDialog,
                R.string.tipster_points_info,
                onDismiss = { showInfoDialog.value = false }
            )
            // Only this icon opens the dialog; the text beside it takes no taps. The tap that
            // opens it reports the points info, once per opening.
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimensions.itemPadding)
                    .size(20.dp)
                    .clickable {
                        // The flag is set before onPointsClicked runs, so the dialog opens
                        // whatever the callback does.
                        showInfoDialog.value = true
                        onPointsClicked()
                    },
                tint = ColorPalette.infoIconTint
            )
        }
        Text(
            text = stringResource(id = R.string.tipster_favorite_team) + " " + favoriteTeam,
            color = Color.White,
            fontSize = nonScaledSp(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        // Whether the row is enabled comes from the item itself here, whereas the own-profile
        // header takes it as a separate parameter.
        TipsterProfileRatingRow(ratingUiItem, enabled = ratingUiItem.isRatingClickable) {
            onProfileRatingClicked(ratingUiItem)
        }
    }
}

/** The rating: its stars and total with the votes; a tap, when enabled, opens the rating sheet. */
@Composable
private fun TipsterProfileRatingRow(ratingUiItem: TipsterRatingUiItem, enabled: Boolean, onClick: () -> Unit) {
    // With enabled false the row still lays out the same, but it ignores taps and shows no ripple.
    Row(
        modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.textPadding)
    ) {
        // The stars are drawn from the item's star list, tinted white.
        TipsterRatingStars(ratingUiItem.starUiItems, Color.White)
        // Shows the total and the vote count. For example, a totalRating.value of 4.5 with 12
        // votes reads "4.5 (12)".
        Text(text = "${ratingUiItem.totalRating.value} (${ratingUiItem.votes})", color = Color.White, fontSize = nonScaledSp(14.sp))
    }
}

/**
 * Own-profile variant. The favorite-team line and the username row are always tappable. The rating
 * row is tappable only when isRatingClickable is true.
 */
@Composable
internal fun TipsterProfileMyBasicInfo(
    modifier: Modifier = Modifier.fillMaxWidth(),
    username: String,
    level: String,
    points: String,
    favoriteTeam: String,
    isRatingClickable: Boolean,
    ratingUiItem: TipsterRatingUiItem,
    onMyProfileRatingClicked: () -> Unit,
    onFavoriteTeamClicked: () -> Unit,
    onChangeNicknameClicked: () -> Unit
) {
    // Unlike TipsterProfileBasicInfo, this makes the name row and the favorite team tappable, and
    // the rating callback carries no item.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.textPadding)
    ) {
        // A tap anywhere on the row, name or icon, calls onChangeNicknameClicked.
        Row(
            modifier =
                Modifier.clickable(
                    enabled = true,
                    onClick = { onChangeNicknameClicked() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = username,
                color = Color.White,
                fontSize = nonScaledSp(20.sp),
                maxLines = 1,
                style = MaterialTheme.typography.displaySmall
            )
            // The edit icon is always shown, as the row always reacts to taps. The icon has no
            // click handler of its own.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimensions.itemPadding)
                    .size(24.dp),
                tint = Color.LightGray
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = R.string.tipster_level) + " " + level + " | " +
                    stringResource(id = R.string.tipster_points) + " " + points,
                color = Color.White,
                fontSize = nonScaledSp(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            // Same dialog wiring as the other header, but this 24dp icon only opens the dialog and
            // reports nothing to a callback.
            val showInfoDialog = remember { mutableStateOf(false) }
            TipsterInfoDialog(
                showInfoDialog,
                R.string.tipster_points_info,
                onDismiss = { showInfoDialog.value = false }
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimensions.itemPadding)
                    .size(24.dp)
                    .clickable { showInfoDialog.value = true },
                tint = ColorPalette.infoIconTint
            )
        }
        // The clickable sits on the text itself, so the tap area is only the text's own bounds.
        Text(
            text = stringResource(id = R.string.tipster_favorite_team) + " " + favoriteTeam,
            modifier = Modifier.clickable { onFavoriteTeamClicked() },
            color = Color.White,
            fontSize = nonScaledSp(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        // Rating taps are gated by the isRatingClickable parameter, not by
        // ratingUiItem.isRatingClickable.
        TipsterProfileRatingRow(ratingUiItem, enabled = isRatingClickable, onClick = onMyProfileRatingClicked)
    }
}

/**
 * One followed store, drawn as a gray outlined chip. A tap passes store.id, not the shown name, to
 * the callback.
 */
@Composable
internal fun TipsterProfileStoresFollowRow(
    store: FollowedStore,
    onFollowingStoreClicked: (storeId: String) -> Unit
) {
    val storeName = store.name
    // The border is drawn at the outer bounds before padding, while clip and clickable come after
    // the padding. The tap area and ripple therefore cover the text inside the padding, not the
    // whole outlined chip.
    Text(
        text = storeName,
        modifier =
            Modifier
                .border(1.dp, Color.Gray, shape = RoundedCornerShape(Dimensions.contentPadding))
                .padding(
                    horizontal = Dimensions.itemPadding,
                    vertical = Dimensions.compactPadding
                )
                .clip(RoundedCornerShape(Dimensions.contentPadding))
                .clickable {
                    onFollowingStoreClicked(store.id)
                },
        color = Color.Gray,
        fontSize = nonScaledSp(14.sp),
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Emits three siblings, the title, the store column and a divider, with no wrapping layout, so the
 * caller's container arranges them. With an empty list, the title and divider still show around an
 * empty padded column.
 */
@Composable
internal fun TipsterProfileStoresFollowSection(
    @StringRes title: Int,
    storesFollow: List<FollowedStore>,
    onFollowingStoreClicked: (storeId: String) -> Unit
) {
    TipsterProfileSectionTitle(stringResource(id = title))
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.itemPadding,
                    top = Dimensions.compactPadding,
                    bottom = Dimensions.contentPadding
                ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.itemPadding)
    ) {
        // Each row forwards its store id unchanged to onFollowingStoreClicked.
        storesFollow.forEach { store ->
            TipsterProfileStoresFollowRow(
                store = store,
                onFollowingStoreClicked = { storeId ->
                    onFollowingStoreClicked(storeId)
                }
            )
        }
    }
    Divider(color = ColorPalette.storesDivider)
}

/**
 * A full-width white band with black text. background comes before padding, so the white also
 * fills the padded area.
 */
@Composable
internal fun TipsterProfileSectionTitle(title: String) {
    Text(
        text = title,
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(Dimensions.itemPadding),
        color = Color.Black,
        fontSize = nonScaledSp(16.sp),
        maxLines = 1,
        style = MaterialTheme.typography.headlineMedium
    )
}

@Composable
internal fun TipsterProfileStoreEvent(
    modifier: Modifier,
    storeEvent: TipsterProfileStoreEventUiItem
) {
    // Background and border use the same color and a shape rounded only at the bottom corners, so
    // the card's top edge stays square.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    ColorPalette.storeEventBackground,
                    shape = RoundedCornerShape(
                        bottomEnd = Dimensions.compactPadding,
                        bottomStart = Dimensions.compactPadding
                    )
                )
                .border(
                    Dimensions.borderWidth,
                    ColorPalette.storeEventBackground,
                    shape = RoundedCornerShape(
                        bottomEnd = Dimensions.compactPadding,
                        bottomStart = Dimensions.compactPadding
                    )
                ),
    ) {
        // The model is built from the nullable imageUrl by loadNullableImageWithCrossfade, given
        // R.drawable.ic_tipster_empty. The image fills the width at 16:9, so 320dp wide gives
        // 180dp high, and Crop fills that box by trimming whatever overflows.
        AsyncImage(
            model = storeEvent.imageUrl.loadNullableImageWithCrossfade(R.drawable.ic_tipster_empty),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        // Title and date are spaced by compactPadding and grouped at the vertical center of this
        // column.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.contentPadding),
            verticalArrangement = Arrangement.spacedBy(
                Dimensions.compactPadding,
                Alignment.CenterVertically
            )
        ) {
            Text(
                text = storeEvent.title,
                color = Color.Black,
                fontSize = nonScaledSp(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium
            )
            // The date uses the larger 20sp size and up to two lines, while the title above stays
            // on one.
            Text(
                text = storeEvent.showDate,
                color = Color.Black,
                fontSize = nonScaledSp(20.sp),
                maxLines = 2,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }
}

/**
 * A full-size white notice with an icon beside a message and a thin divider below. icon defaults
 * to ic_unfollow. The text is sized to its content within the row, so textAlign shows only when
 * the message wraps.
 */
@Composable
internal fun TipsterProfileUnfollowContent(
    @StringRes title: Int,
    textAlign: TextAlign,
    @DrawableRes icon: Int = R.drawable.ic_unfollow
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(Dimensions.contentPadding),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimensions.itemPadding)) {
            // Shown at 44dp and clipped to a circle, so a square drawable appears with round
            // edges.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
            )
            Text(
                text = stringResource(id = title),
                color = ColorPalette.unfollowText,
                fontSize = nonScaledSp(14.sp),
                textAlign = textAlign,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The vertical padding puts contentPadding above and below the 0.5dp line.
        Divider(
            modifier = Modifier.padding(vertical = Dimensions.contentPadding),
            thickness = 0.5.dp,
            color = ColorPalette.unfollowDivider
        )
    }
}

/**
 * Header for an agent: the agent number and the address, each after its label resource and a
 * single space.
 */
@Composable
internal fun TipsterProfileAgentBasicInfo(
    modifier: Modifier,
    agentNumber: String,
    address: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.textPadding)
    ) {
        // lineHeight is 1.2 times the font size: 20sp gives 24sp here, and the 14sp address gives
        // 16.8sp. Wrapped lines of the number (up to two) and the address (up to three) therefore
        // keep even spacing.
        Text(
            text = stringResource(id = R.string.agent_number) + " " + agentNumber,
            color = Color.White,
            fontSize = nonScaledSp(20.sp),
            lineHeight = nonScaledSp(20.sp) * 1.2f,
            maxLines = 2,
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            text = stringResource(id = R.string.agent_address) + " " + address,
            color = Color.White,
            fontSize = nonScaledSp(14.sp),
            lineHeight = nonScaledSp(14.sp) * 1.2f,
            maxLines = 3,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
