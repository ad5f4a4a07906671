/*
 * Draws the "more" menu as one scrolling lazy list built from view-model state. MoreMenuScreen
 * reads three LiveData streams and one StateFlow, composes nothing until the item list has
 * entries, then passes the values and view-model callbacks to MoreMenuContent. MoreMenuContent
 * stacks fixed tiles, the expandable rows, a chatbot item, a call-center tile and two centred text
 * lines, with 8dp spacers between them. Clicks travel back up as callbacks: a row with children
 * toggles expansion by its index, while leaf rows and tiles report an IconLinkItem plus a label.
 * Each row's expanded flag comes from the item data, and the row only animates it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.more.MoreMenuViewModel

@Composable
fun MoreMenuScreen(
    viewModel: MoreMenuViewModel,
) {
    // Each observeAsState starts as null until its LiveData emits, so all three values below are
    // nullable and need fallbacks.
    val items by viewModel.menuItemsLiveData.observeAsState()
    val gemhVersion by viewModel.titleLiveData.observeAsState()
    val expandedIndex by viewModel.selectedIndexLiveData.observeAsState()
    val menuItems by viewModel.menuStateFlow.collectAsStateWithLifecycle()
    
    // An early return leaves this composable empty while the items are null or empty; it
    // recomposes once the LiveData delivers a non-empty list.
    if (items.isNullOrEmpty()) {
        return
    }
    
    // The check above guarantees a value here, but a delegated property cannot be smart-cast, so
    // the non-null assertion is needed.
    val itemsList = items!!
    
    // View-model method references are passed as callbacks so that the content composable holds no
    // view-model reference; only the responsible-gaming callback is wrapped in a lambda.
    MoreMenuContent(
        menuState = menuItems,
        items = itemsList,
        onItemExpandClicked = viewModel::toggleItemExpanded,
        onItemClick = viewModel::onMenuItemClick,
        onExpandedItemClicked = viewModel::onMenuExpandedItemClick,
        onExpandClick = { viewModel.showMessage(it) },
        version = gemhVersion ?: "6.0.0",
        expandedItemIndex = expandedIndex ?: 0,
    )
}

/**
 * Builds every list entry. Each entry has a stable key, so the lazy list can keep item state and
 * animations across recompositions when the list contents change.
 */
@Composable
private fun MoreMenuContent(
    menuState: MenuState,
    items: List<MenuExpandableItem>,
    onItemExpandClicked: (Int) -> Unit,
    onItemClick: (IconLinkItem, String) -> Unit,
    onExpandedItemClicked: (Destination) -> Unit,
    onExpandClick: (Int) -> Unit,
    version: String,
    expandedItemIndex: Int,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(vertical = Dimensions.medium)
    ) {
        // Inbox and stores tiles
        item(key = "menu_tiles_inbox_stores") {
            // The first tile row gets the expanded index from the view model, which defaults to 0
            // when that LiveData has not emitted.
            MenuTilesRow(DefaultSortOption, DefaultTabConfig, onItemClick, Modifier, expandedItemIndex)
        }
        
        // Each spacer needs its own key string, because duplicate keys in one LazyColumn throw at
        // runtime.
        item(key = "spacer_1") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        item(key = "menu_tile_transparent_image_row") {
            MenuTileTransparentImageRow(
                onClick = onItemClick
            )
        }
        
        item(key = "spacer_2") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        // Expandable menu items
        itemsIndexed(
            items = items,
            key = { index, item -> "menu_expandable_item_${index}_${item.menuUiItem.textRes}" }
        ) { index, item ->
            val clickLabel = stringResource(item.menuUiItem.linkText)
            MenuExpandableRow(
                item = item,
                expandedItems = item.expandedItems,
                onClick = {
                    if (item.expandedItems.isNotEmpty()) {
                        // A row with sub-items only reports its index, and the view model decides
                        // which row is expanded.
                        onItemExpandClicked(index)
                    } else {
                        // A row without sub-items acts as a plain link and sends its own
                        // IconLinkItem with the resolved label.
                        onItemClick(item.menuUiItem, clickLabel)
                    }
                },
                onExpandedClick = onExpandedItemClicked
            )
        }
        
        item(key = "spacer_3") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        // Chatbot item
        item(key = "menu_chatbot_item") {
            // Only this entry reads menuState, so changes to the chatbot part of the StateFlow
            // drive it.
            MenuChatbotItem(menuState.chatbot, onItemClick)
        }
        
        item(key = "spacer_4") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        // Responsible and call tiles row
        item(key = "menu_tiles_responsible_call") {
            MenuTilesRow(PlayTypeSingleton, FaqDestination, onItemClick)
        }
        
        item(key = "spacer_5") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        // Call center item
        item(key = "menu_tile_full_call_center") {
            // ContactDestination is used through its IconLinkItem type to supply the icon, title
            // and tint, and the click sends an empty label.
            val callCenterItem: IconLinkItem = ContactDestination
            MenuTileFullItem(
                iconRes = callCenterItem.iconRes,
                title = stringResource(callCenterItem.textRes),
                iconTintRes = callCenterItem.iconColor,
                onClick = {
                    onItemClick(ContactDestination, "")
                },
                secondaryText = stringResource(R.string.call_center_subtitle)
            )
        }
        
        item(key = "spacer_6") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        // Both text lines format their string resource with the same version argument, which falls
        // back to "6.0.0" before the title LiveData emits.
        item(key = "gemh_info_text") {
            Text(
                text = stringResource(R.string.gemh_info, version),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.iconTint.copy(alpha = 0.9f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        
        item(key = "spacer_7") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        item(key = "responsible_gaming_item") {
            // The Int the item passes back goes unchanged to the showMessage handler.
            ResponsibleGamingItem(Modifier) {
                onExpandClick(it)
            }
        }
        
        item(key = "spacer_8") {
            Spacer(modifier = Modifier.height(8.dp))
        }
        
        item(key = "app_version_text") {
            Text(
                text = stringResource(R.string.app_version, version),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.iconTint.copy(alpha = 0.9f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        
    }
}

/**
 * Draws one menu row with an optional arrow and an animated sub-item list, followed by a divider.
 * Expansion depends on both item.isExpanded and a non-empty expandedItems list, so an item flagged
 * expanded with no children stays collapsed.
 */
@Composable
private fun MenuExpandableRow(
    item: MenuExpandableItem,
    expandedItems: List<Destination>,
    onClick: () -> Unit,
    onExpandedClick: (Destination) -> Unit
) {
    // The arrow rests at 180 degrees and turns to 270 when expanded, animating over 300 ms, the
    // same length as the expand and shrink transitions below.
    val rotation by animateFloatAsState(
        targetValue = if (item.isExpanded && expandedItems.isNotEmpty()) 270f else 180f,
        animationSpec = tween(300, easing = FastOutSlowInEasing)
    )
    // Capping the font scale at 1.3 stops large system font settings from growing the title, and
    // the icon size that follows from it, past that factor.
    val textStyle = MaterialTheme.typography.titleMedium.copy(
        color = AppTheme.colors.iconTint,
        fontSize = cappedFontSize(16.sp, 1.3f)
    )
    // Icons are sized to the text line height plus a margin
    val iconSize = rememberTextMetrics(textStyle).heightDp.dp + 8.dp
    
    Column {
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .padding(horizontal = Dimensions.horizontalPadding)
                .padding(vertical = Dimensions.paddingSmall),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The settings icon is shifted 3dp left before sizing, and the other icons get only
            // the size.
            Image(
                painter = painterResource(id = item.menuUiItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .thenIf(item.menuUiItem == SettingsDestination) { offset(x = (-3).dp) }
                    .size(iconSize)
            )
            Text(
                text = stringResource(id = item.menuUiItem.textRes),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            // Rows with no sub-items get no arrow, which matches the click handler that treats
            // them as plain links.
            if (item.expandedItems.isNotEmpty()) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_expand_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .padding(6.dp)
                        .rotate(rotation),
                    tint = AppTheme.colors.iconTint
                )
            }
        }
        
        // Expanded sub-items
        AnimatedVisibility(
            visible = item.isExpanded && expandedItems.isNotEmpty(),
            enter = expandVertically(tween(300)),
            exit = shrinkVertically(tween(300))
        ) {
            // Sub-items are a plain Column inside the animated block rather than lazy items, so
            // all of them are composed while the row is expanded.
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimensions.medium)
                    .padding(top = Dimensions.itemSpacing, bottom = Dimensions.medium),
                verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing)
            ) {
                // Each sub-item click sends its Destination straight to the callback, with no
                // label.
                for (expandedItem in expandedItems) {
                    MenuExpandedItem(expandedItem.iconRes, expandedItem.titleRes) {
                        onExpandedClick(expandedItem)
                    }
                }
            }
        }
        // The divider sits outside AnimatedVisibility, so it moves down beneath the sub-items
        // while they expand.
        HorizontalDivider()
    }
}

/**
 * The default secondaryText is resolved when the composable runs, and the same resource is
 * compared again below to decide whether to show the second line.
 */
@Composable
private fun MenuTileFullItem(
    iconRes: Int,
    title: String,
    iconTintRes: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryText: String = stringResource(id = R.string.menu_tile_default_subtitle),
) {
    val shape = MaterialTheme.shapes.medium
    val textStyle = MaterialTheme.typography.titleMedium.copy(
        color = AppTheme.colors.iconTint,
        fontSize = cappedFontSize(16.sp, 1.2f)
    )
    // The icon box matches the title's line height plus 5dp, so it grows with the capped font
    // scale.
    val iconSize = rememberTextMetrics(textStyle).heightDp.dp + 5.dp
    
    // Modifier order matters: the outer padding leaves a margin outside the tile, the clip before
    // clickable keeps the ripple inside the shape, and the last padding sits inside the clickable
    // area.
    Row(
        modifier = modifier
            .padding(horizontal = Dimensions.medium)
            .background(AppTheme.colors.tileBackground, shape)
            .clip(shape)
            .heightIn(min = 70.dp)
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = Dimensions.medium, vertical = Dimensions.paddingSmall),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Box(
            modifier = Modifier.size(iconSize),
            contentAlignment = Alignment.Center
        ) {
            // A tint resource makes the icon single-colour. Without one, Image keeps the
            // drawable's own colours.
            if (iconTintRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = colorResource(id = iconTintRes)
                )
            } else {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        
        // Text content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title may wrap to two lines, while the secondary text is limited to one.
            Text(
                text = title,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = textStyle
            )
            
            // The default secondary text is not shown
            if (secondaryText != stringResource(id = R.string.menu_tile_default_subtitle)) {
                // The check above compares string values, so a caller passing text equal to the
                // default subtitle also gets no second line.
                Spacer(modifier = Modifier.height(Dimensions.textSpacing))
                Text(
                    text = secondaryText,
                    color = AppTheme.colors.iconTint,
                    fontSize = cappedFontSize(14.sp, 1.2f),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // A spacer the same size as the icon balances the row, so the centred text is centred in
        // the whole tile and not just in the space after the icon.
        Spacer(modifier = Modifier.size(iconSize))
    }
}

@Composable
private fun MenuTileTransparentImageRow(
    onClick: (IconLinkItem, String) -> Unit,
) {
    // The two tiles share the width equally through weight 0.5, and each click sends its config
    // object with an empty label.
    val leftItem = SportsBarConfig
    val rightItem = VenueTab
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.medium),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing)
    ) {
        MenuTileTransparentImage(Modifier.weight(0.5f), leftItem.iconRes) {
            onClick(leftItem, "")
        }
        MenuTileTransparentImage(Modifier.weight(0.5f), rightItem.iconRes) {
            onClick(rightItem, "")
        }
    }
}
