/*
 * Draws the parts of a tipster leaderboard in Jetpack Compose: a three-title header, the user's
 * own rank block, ordinary and top-three rank rows, a follow button, a banner with the tipster
 * total, and a category, subcategory and filter bar. Each rank row reads rank, avatar, nickname,
 * points and loyaltyId from a TipsterLeaderboardRankItem and lays them out in weighted columns.
 * Taps go back to the caller through callbacks, most of them carrying item.loyaltyId. myRankRow
 * builds its block from titlesRow, the private myRankContent and a message. rankRow and
 * rankTop3Row embed tipsterFollowButton when the item asks for one. Apart from interaction sources
 * remembered for clicks, the only state created here is the filter menu's open flag in categories.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import coil.compose.AsyncImage
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows the current user's own entry: a header, the highlighted row from myRankContent, then a
 * message. The loyaltyId parameter feeds only the message text. The click callback gets the id
 * that the row passes, which is item.loyaltyId.
 */
@Composable
fun myRankRow(
    item: TipsterLeaderboardRankItem,
    loyaltyId: String?,
    onTipsterClicked: (String) -> Unit,
    onEligibleClicked: () -> Unit,
) {
    Column {

        // The header sits directly above the row, and titlesRow rounds only its top corners.
        titlesRow(
            firstTitleRes = R.string.myRankRankTitle,
            secondTitleRes = R.string.myRankTipsterTitle,
            thirdTitleRes = R.string.myRankPointsTitle
        )

        // The lambda's loyaltyId shadows the outer parameter. A tap therefore reports the value
        // myRankContent passes, item.loyaltyId, and not the loyaltyId argument of myRankRow.
        myRankContent(
            item = item,
            onTipsterClicked = { loyaltyId ->
                onTipsterClicked(loyaltyId)
            },
            onEligibleClicked = {
                onEligibleClicked()
            }
        )
        // Padding is set on start, top and end only, so the message has no bottom gap. When
        // loyaltyId is null, the literal "5" is formatted into R.string.myRankMessage in its
        // place.
        TipsterMessage(
            modifier = Modifier.padding(
                start = Dimensions.paddingDefault,
                top = Dimensions.paddingDefault,
                end = Dimensions.paddingDefault
            ),
            text = stringResource(
                R.string.myRankMessage,
                loyaltyId ?: "5"
            )
        )
    }
}

/**
 * Lays out the user's row as weighted columns: rank or an eligibility icon, avatar with nickname,
 * and points. Weights are relative shares. An eligible item gives 0.15 + 0.05 + 0.55 + 0.25 = 1.0.
 * An ineligible one gives 0.25 + 0.55 + 0.25 = 1.05, so the icon column gets about 0.25 / 1.05 ≈
 * 24% of the width left after spacing.
 */
@Composable
private fun myRankContent(
    item: TipsterLeaderboardRankItem,
    onTipsterClicked: (String) -> Unit,
    onEligibleClicked: () -> Unit,
) {
    // Modifier order matters here. The first padding is a margin outside the colors and the touch
    // area. colorsModifier and clickable then cover the row. The last padding insets the content
    // within the clickable area, so taps on that inner padding still count.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.paddingDefault)
            .then(item.colorsModifier)
            .clickable {
                onTipsterClicked(item.loyaltyId)
            }
            .padding(
                horizontal = Dimensions.paddingExtraLarge,
                vertical = Dimensions.paddingDefault
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An ineligible item shows the info icon in place of its rank, so its rank text is not
        // shown.
        if (!item.isEligible) {
            // This icon has its own clickable inside the row's clickable, so a tap on it runs
            // onEligibleClicked and not onTipsterClicked. clip(CircleShape) comes before
            // clickable, which keeps the press feedback round.
            Icon(
                painter = painterResource(id = R.drawable.eligibilityInfoIcon),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.25f)
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable {
                        onEligibleClicked()
                    },
                tint = ThemeColors.iconTint
            )
        } else {
            Text(
                text = item.rank,
                modifier = Modifier
                    .weight(0.15f),
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            // This extra gap after the rank exists only in the eligible branch; the icon branch
            // has no spacer.
            Spacer(modifier = Modifier.weight(0.05f))
        }
        Row(
            modifier = Modifier
                .weight(0.55f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar model is built from item.avatar, with avatarPlaceholder passed to
            // loadNullableImageWithCrossfade. Crop plus the circular clip fills the 36 dp circle.
            AsyncImage(
                model = item.avatar.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // fillMaxWidth(0.75f) takes three quarters of the width left in the inner row after
            // the 36 dp avatar and spacing.
            Column(
                modifier = Modifier.fillMaxWidth(0.75f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.nickname,
                    color = Color.Black,
                    fontSize = adjustedFontSize(14.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        Text(
            text = item.points,
            modifier = Modifier
                .weight(0.25f),
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Draws an ordinary leaderboard row: rank with an optional badge, avatar and nickname, a follow
 * button or blank space, and points. The outer weights 0.15 + 0.4 + 0.25 + 0.2 add to 1.0. The
 * Spacer branches keep each column the same width whether the badge or button is shown or not. The
 * badge follows the isEligible parameter, which defaults to false, not item.isEligible.
 */
@Composable
fun rankRow(
    item: TipsterLeaderboardRankItem,
    onTipsterClicked: (String) -> Unit,
    onEligibleClicked: () -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    isEligible: Boolean = false,
) {
    // Unlike myRankContent, this row clips to rounded corners after colorsModifier and before
    // clickable. The press ripple and the inner content are therefore drawn inside the rounded
    // shape. The first padding stays a margin outside the touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.paddingDefault)
            .then(item.colorsModifier)
            .clip(RoundedCornerShape(Dimensions.paddingLarge))
            .clickable {
                onTipsterClicked(item.loyaltyId)
            }
            .padding(
                horizontal = Dimensions.paddingExtraSmall,
                vertical = Dimensions.paddingDefault
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Within the 0.15 rank column, text and badge split the width 0.6 to 0.3, so the rank text
        // gets two thirds of it after the small spacing.
        Row(
            modifier = Modifier
                .weight(0.15f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.rank,
                modifier = Modifier
                    .weight(0.6f),
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            if (isEligible) {
                Image(
                    painter = painterResource(id = R.drawable.eligibleBadge),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(0.3f)
                        .aspectRatio(1f)
                )
            } else {
                // This empty spacer has the badge's weight, so the rank text keeps the same width
                // on rows without a badge.
                Spacer(
                    modifier = Modifier
                        .weight(0.3f)
                )
            }
        }
        Row(
            modifier = Modifier
                .weight(0.4f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = item.avatar.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.nickname,
                    color = Color.Black,
                    fontSize = adjustedFontSize(14.sp),
                    maxLines = 1
                )
            }
        }
        // Without a follow button, a spacer of the same 0.25 weight holds the column open. With
        // one, aspectRatio(2.5f) sets its height from its width; for example, a 70 dp wide slot
        // gives a 28 dp tall button.
        if (item.hasFollowButton)
            // The button's callback takes no argument, so the row's loyaltyId is added here.
            // Because its clickable sits inside the row's clickable, a tap on the button does not
            // also run onTipsterClicked.
            tipsterFollowButton(
                modifier = Modifier
                    .weight(0.25f)
                    .aspectRatio(2.5f),
                buttonUiItem = item.followButtonUiItem,
                onFollowClicked = {
                    onTipsterFollowClicked(item.loyaltyId)
                }
            )
        else
            Spacer(modifier = Modifier.weight(0.25f))
        Text(
            text = item.points,
            modifier = Modifier
                .weight(0.2f),
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Uses the same outer column weights as rankRow: 0.15, 0.4, 0.25 and 0.2. The rank column always
 * carries the top-three icon, whose taps go to onTop3Clicked. Inner horizontal padding is
 * paddingDefault instead of paddingExtraSmall.
 */
@Composable
fun rankTop3Row(
    item: TipsterLeaderboardRankItem,
    onTipsterClicked: (String) -> Unit,
    onTop3Clicked: () -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.paddingDefault)
            .then(item.colorsModifier)
            .clip(RoundedCornerShape(Dimensions.paddingLarge))
            .clickable {
                onTipsterClicked(item.loyaltyId)
            }
            .padding(
                horizontal = Dimensions.paddingDefault,
                vertical = Dimensions.paddingDefault
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rank text and icon split this column 0.5 to 0.3, so the text gets 5/8 of it after
        // spacing.
        Row(
            modifier = Modifier
                .weight(0.15f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.rank,
                modifier = Modifier
                    .weight(0.5f),
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Image(
                painter = painterResource(id = R.drawable.top3Icon),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.3f)
                    .aspectRatio(1f)
                    // Click without ripple
                    .composed {
                        // composed gives this modifier a composition scope for each element, which
                        // remember needs. The same MutableInteractionSource is then kept across
                        // recompositions. The nested clickable also keeps icon taps from reaching
                        // the row's onTipsterClicked.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onTop3Clicked()
                        }
                    }
            )
        }
        Row(
            modifier = Modifier
                .weight(0.4f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingDefault),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = item.avatar.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
                contentDescription = "",
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.nickname,
                    color = Color.Black,
                    fontSize = adjustedFontSize(14.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        // Follows the same follow-button-or-spacer rule as rankRow, keeping the 0.25 column width
        // either way.
        if (item.hasFollowButton) {
            tipsterFollowButton(
                modifier = Modifier
                    .weight(0.25f)
                    .aspectRatio(2.5f),
                buttonUiItem = item.followButtonUiItem,
                onFollowClicked = {
                    onTipsterFollowClicked(item.loyaltyId)
                }
            )
        } else {
            Spacer(
                modifier = Modifier
                    .weight(0.25f)
            )
        }
        Text(
            text = item.points,
            modifier = Modifier
                .weight(0.2f),
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Draws a header strip of three white titles from string resources. Each title gets an equal third
 * of the width, aligned start, center and end. The accent background comes before the inner
 * padding, so the color fills that padding too. Only the top corners are rounded, leaving the
 * bottom edge square.
 */
@Composable
fun titlesRow(
    modifier: Modifier = Modifier,
    firstTitleRes: Int,
    secondTitleRes: Int,
    thirdTitleRes: Int
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.paddingDefault)
            .background(
                ThemeColors.accent,
                RoundedCornerShape(
                    topStart = Dimensions.paddingSmall,
                    topEnd = Dimensions.paddingSmall
                )
            )
            .padding(
                horizontal = Dimensions.paddingLarge,
                vertical = Dimensions.paddingExtraSmall
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(firstTitleRes),
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            fontSize = adjustedFontSize(11.sp),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = stringResource(secondTitleRes),
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            fontSize = adjustedFontSize(11.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = stringResource(thirdTitleRes),
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            fontSize = adjustedFontSize(11.sp),
            textAlign = TextAlign.End,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Draws a pill-shaped button whose color and label both come from buttonUiItem. The outer padding
 * comes before clip and background, so it stays a transparent margin and the colored pill is
 * smaller than the slot it is given. The caller decides what a tap does through onFollowClicked.
 */
@Composable
fun tipsterFollowButton(
    modifier: Modifier = Modifier,
    buttonUiItem: TipsterFollowButtonUiItem,
    onFollowClicked: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(Dimensions.paddingButton)
            .clip(CircleShape)
            .background(buttonUiItem.getFollowColor())
            // Click without ripple
            .composed {
                // The remembered interaction source needs the composition scope that composed
                // provides, so one source per element survives recomposition. This button's click
                // is nested inside the row's click and takes the tap first.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onFollowClicked()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fontSize is a fixed 14.sp here, while the other texts in this file go through
        // adjustedFontSize. The text has its own paddingButton inside the pill, on top of the
        // outer margin.
        AppText(
            modifier = Modifier
                .padding(
                    Dimensions.paddingButton
                ),
            text = stringResource(buttonUiItem.getFollowLabelRes()),
            fontSize = 14.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Shows a banner image with the tipster count laid over it. textRes is used as a drawable for the
 * painter, and the text comes from R.string.totalTipstersLabel formatted with totalTipsters. The
 * Box height follows aspectRatio(8.5f); for example, a 340 dp wide box is 40 dp tall.
 */
@Composable
fun totalTipsters(
    totalTipsters: String,
    textRes: Int
) {
    Box(
        modifier = Modifier
            .padding(Dimensions.paddingDefault)
            .aspectRatio(8.5f),
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn first, so the Text after it sits on top. Crop fills the full width
        // and trims whatever overflows the 8.5 ratio.
        Image(
            painter = painterResource(id = textRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(
                R.string.totalTipstersLabel,
                totalTipsters
            ),
            color = Color.White,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )

    }
}

/**
 * Draws the category bar and, under it, a panel with subcategories and a filter menu for the
 * selected category. The selected category is the first one whose category.isSelected.value is
 * true, and it is looked up again wherever it is needed. This function reports taps through its
 * callbacks but does not itself change any selection.
 */
@Composable
fun categories(
    expanded: Boolean,
    categories: List<TipsterCategory>,
    onSelectedCategoryClicked: (TipsterCategory) -> Unit,
    onSelectedSubcategoryClicked: (
        category: TipsterCategory?,
        subcategory: SubcategoryTab
    ) -> Unit,
    onLeaderboardFilterSelected: (FilterOption) -> Unit
) {
    Column {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.surface()),
            contentPadding = PaddingValues(Dimensions.paddingDefault),
            horizontalArrangement = Arrangement.spacedBy(
                Dimensions.paddingSmall
            )
        ) {
            // Each chip shows category.category, but the callback receives the whole
            // TipsterCategory.
            items(categories) { category ->
                TipsterCategoryItem(item = category.category) {
                    onSelectedCategoryClicked(category)
                }
            }
        }
        HorizontalDivider(
            color = ThemeColors.accent
        )
        // The panel shows only when a selected category exists and its isClickable value is true.
        // No selection, or a null isClickable, makes the comparison with true fail, and the panel
        // then collapses with shrinkVertically.
        AnimatedVisibility(
            categories.firstOrNull {
                it.category.isSelected.value
            }?.isClickable?.let {
                it.value
            } == true,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column {
                // With no subcategories, the row holds only the filter control, and
                // Arrangement.End puts it at the end. Otherwise SpaceBetween separates the
                // subcategory list from it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeColors.surface())
                        .padding(Dimensions.paddingDefault),
                    horizontalArrangement = if (categories.firstOrNull { it.category.isSelected.value }?.subCategories.isNullOrEmpty())
                        Arrangement.End
                    else
                        Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (!categories.firstOrNull { it.category.isSelected.value }?.subCategories.isNullOrEmpty()) {
                        // weight(1f) gives the list the width the filter control does not use, so
                        // a long list scrolls within that space.
                        LazyRow(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall)
                        ) {
                            // The elvis fallback yields an empty list if no category is selected
                            // at this point.
                            val subcategories = categories.firstOrNull { it.category.isSelected.value }?.subCategories ?: listOf()
                            items(subcategories) { subcategory ->
                                TipsterCategoryItem(
                                    item = TipsterCategoryUiItem(subcategory.title, subcategory.isSelected)
                                ) {
                                    // The selected category is looked up when the tap happens, not
                                    // when the chip was drawn. It is null if no category is
                                    // selected by then.
                                    onSelectedSubcategoryClicked(
                                        categories.firstOrNull { it.category.isSelected.value },
                                        subcategory
                                    )
                                }
                            }
                        }
                    }
                    // showFilters lives inside the AnimatedVisibility content. It is forgotten,
                    // and starts false again, once the panel has fully left composition.
                    val showFilters = remember { mutableStateOf(false) }
                    // Filter options are the selected category's tabs, or an empty list if there
                    // is no selection.
                    val filterOptions = categories.firstOrNull { it.category.isSelected.value }?.tabs ?: listOf()
                    // The menu is composed on every pass and opens from showFilters. Dismissing
                    // and picking a filter both close it, and a pick is reported only after the
                    // flag is cleared.
                    TipsterLeaderboardFiltersDropdownMenu(
                        showFilters,
                        filterOptions,
                        { showFilters.value = false },
                        { filter ->
                            showFilters.value = false
                            onLeaderboardFilterSelected(filter)
                        }
                    )
                    // The toggle that flips showFilters is offered only while expanded is true,
                    // though the menu above is composed either way.
                    if (expanded) {
                        TipsterLeaderboardFiltersItem {
                            showFilters.value = !showFilters.value
                        }
                    }
                }
                HorizontalDivider(
                    color = ThemeColors.accent
                )
            }
        }
    }
}
