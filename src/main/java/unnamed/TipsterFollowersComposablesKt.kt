/*
 * Builds a followers screen in Jetpack Compose as a horizontal row of category filters, a search
 * field, and one vertical list of members followed, on the following tab, by stores.
 * TipsterFollowersScreen passes its callbacks to TipsterFollowersContent, which stacks the
 * filters, the text field and the lists in a Column. No composable here holds state of its own:
 * every row reports a tap upward as a member id, a store code, a category or the member object,
 * and the caller decides what changes. The lists read uiState fields through .value while
 * composing, so what they show is whatever uiState holds at that point.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Renders each category as a tappable item in a horizontally scrolling row with a divider beneath
 * it; a tap passes the whole FollowerCategory, not just its label, back to the caller.
 */
@Composable
private fun TipsterFollowersFilters(
    categories: List<FollowerCategory>,
    onSelectedCategory: (FollowerCategory) -> Unit,
) {
    Column {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(FiltersBackgroundColor),
            contentPadding = PaddingValues(DefaultSpacing),
            horizontalArrangement = Arrangement.spacedBy(DefaultSpacing)
        ) {
            // A null key leaves items keyed by their position, and a null contentType places every
            // row in one reuse group; both are the lazy-list defaults.
            items(
                items = categories,
                key = null,
                contentType = { null }
            ) { filter ->
                TipsterCategoryItem(filter.category) {
                    onSelectedCategory(filter)
                }
            }
        }
        HorizontalDivider(color = MutedColor)
    }
}

/**
 * Emits a single lazy list with a header item, then one row per member, then an optional store
 * section, spaced by DefaultSpacing.
 */
@Composable
private fun TipsterFollowersLists(
    uiState: TipsterFollowersUiState,
    onSelectedMember: (String) -> Unit,
    onNotifyClicked: (FollowerMember) -> Unit,
    onSelectedStore: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = ListVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(DefaultSpacing)
    ) {
        // Exactly one header item is emitted in either branch: the selected category's title when
        // members exist, or else the empty message, so an empty member list still shows a row
        // explaining the emptiness.
        if (uiState.members.value.isNotEmpty()) {
            item {
                Text(
                    text = stringResource(uiState.selectedCategoryTextRes.value),
                    modifier = Modifier.padding(horizontal = DefaultSpacing),
                    color = MutedColor,
                    fontSize = adjustedFontSize(16.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            item {
                TipsterEmptyMessage(
                    messageRes = uiState.emptyMessage.value,
                    modifier = Modifier.padding(horizontal = DefaultSpacing)
                )
            }
        }
        items(
            items = uiState.members.value,
            key = null,
            contentType = { null }
        ) { member ->
            TipsterMemberItem(
                member = member,
                onSelectedMember = { onSelectedMember(it) },
                onNotifyClicked = { onNotifyClicked(it) }
            )
            // Each member row is followed by its own divider, inset from the start by
            // DividerStartPadding, so the last member also gets one before any store section.
            HorizontalDivider(
                modifier = Modifier.padding(start = DividerStartPadding),
                thickness = 0.5.dp,
                color = DividerColor
            )
        }

        // Followed stores are listed only on the "following" tab
        if (uiState.selectedCategory.value == FollowType.FOLLOWING &&
            uiState.stores.value.isNotEmpty()
        ) {
            item {
                // This is the Material 2 Divider with its default styling, marking where the
                // member block ends and the store block begins.
                Divider()
            }
            items(
                items = uiState.stores.value, key = null, contentType = { null }
            ) { store ->
                TipsterStoreItem(store = store, onClick = { onSelectedStore(it) })
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = DividerColor
                )
            }
        }
    }
}

/**
 * Public entry point, which wraps each callback in a lambda and hands it to
 * TipsterFollowersContent without changing its arguments.
 */
@Composable
fun TipsterFollowersScreen(
    uiState: TipsterFollowersUiState,
    onTextChanged: (String) -> Unit,
    onSelectedCategory: (FollowerCategory) -> Unit,
    onSelectedMember: (String) -> Unit,
    onSelectedStore: (String) -> Unit,
    onNotifyClicked: (FollowerMember) -> Unit,
) {
    TipsterFollowersContent(
        uiState = uiState,
        onTextChanged = { onTextChanged(it) },
        onSelectedCategory = { onSelectedCategory(it) },
        onSelectedMember = { onSelectedMember(it) },
        onSelectedStore = { onSelectedStore(it) },
        onNotifyClicked = { onNotifyClicked(it) }
    )
}

/**
 * The whole row is clickable and reports member.id, while the notify icon reports the full
 * FollowerMember instead.
 */
@Composable
fun TipsterMemberItem(
    member: FollowerMember,
    onSelectedMember: (String) -> Unit,
    onNotifyClicked: (FollowerMember) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectedMember(member.id) }
            .padding(DefaultSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = member.imageUrl.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the name all remaining width, which pushes the notify icon to the end,
        // and maxLines = 1 keeps long names on a single line.
        Text(
            text = member.name,
            modifier = Modifier
                .padding(horizontal = DefaultSpacing)
                .weight(1f),
            color = Color.Black,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        // The notify icon is composed only while showNotify is true, so the row has no trailing
        // element otherwise.
        if (member.showNotify.value) {
            TipsterNotifyIcon(
                notify = member.notifyState,
                member = member,
                onNotifyClicked = { data ->
                    data?.let { onNotifyClicked(it) }
                }
            )
        }
    }
}

/**
 * A store row is tapped as a whole and reports store.code, not the store object.
 */
@Composable
private fun TipsterStoreItem(
    store: FollowerStore,
    onClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(store.code) }
            .padding(DefaultSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(store.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(horizontal = DefaultSpacing),
            verticalArrangement = Arrangement.spacedBy(TextSpacing)
        ) {
            Text(
                text = stringResource(ResourceIds.storePrefix) + " " + store.code,
                color = Color.Black,
                fontSize = adjustedFontSize(16.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The address is dimmed to 60 percent black and may wrap onto two lines, unlike the
            // single-line title above it.
            Text(
                text = store.address,
                color = Color.Black.copy(alpha = 0.6f),
                fontSize = adjustedFontSize(14.sp),
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Stacks the filters, the search field and the lists with DefaultSpacing between them, passing
 * categories and searchText straight from uiState.
 */
@Composable
private fun TipsterFollowersContent(
    uiState: TipsterFollowersUiState,
    onTextChanged: (String) -> Unit,
    onSelectedCategory: (FollowerCategory) -> Unit,
    onSelectedMember: (String) -> Unit,
    onSelectedStore: (String) -> Unit,
    onNotifyClicked: (FollowerMember) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DefaultSpacing)
    ) {
        TipsterFollowersFilters(
            categories = uiState.categories,
            onSelectedCategory = { onSelectedCategory(it) }
        )

        // Typing is reported only through onTextChanged; this composable keeps no copy of the text
        // and shows whatever uiState.searchText holds.
        TipsterTextField(
            modifier = Modifier.padding(horizontal = DefaultSpacing),
            text = uiState.searchText,
            labelRes = ResourceIds.searchHint,
            onTextChanged = { onTextChanged(it) },
        )

        TipsterFollowersLists(
            uiState = uiState,
            onSelectedMember = { onSelectedMember(it) },
            onNotifyClicked = { onNotifyClicked(it) },
            onSelectedStore = { onSelectedStore(it) }
        )
    }
}
