/*
 * Renders a bottom sheet that lists stores in a lazy column, one row per StoreItem followed by a
 * divider. Each row shows an image, the store id, the address and a selection indicator. A tap on
 * a row passes that store's storeId up through onAgentStoreClicked, and the caller is expected to
 * update the stores or their isSelected states, which recomposes the list.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TipsterAgentStoreSelectionBottomSheet(
    stores: State<List<StoreItem>>,
    lazyListState: LazyListState,
    onAgentStoreClicked: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColor.background()),
        state = lazyListState
    ) {
        // Reading stores.value here recomposes the list whenever a new list is set; every item,
        // the last one included, gets a divider after it.
        items(stores.value) {
            TipsterAgentStoresBottomSheetItem(
                agentStore = it,
                onAgentStoreClicked = { selected -> onAgentStoreClicked(selected) }
            )
            HorizontalDivider(color = ColorPalette.dividerColor())
        }
    }
}

@Composable
fun TipsterAgentStoresBottomSheetItem(
    agentStore: StoreItem,
    onAgentStoreClicked: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable {
                onAgentStoreClicked(agentStore.storeId)
            }
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.storeImage),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clip(AppShapes.pillShape)
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size4)
        ) {
            Text(
                text = stringResource(R.string.storeIdLabel) + " " + agentStore.storeId,
                style = AppTheme.typography.body,
                color = ThemeColor.content(),
                fontSize = scaledFontSize(20.sp)
            )

            Text(
                text = stringResource(R.string.storeDetailsLabel) + " " + agentStore.address,
                style = AppTheme.typography.body,
                color = ThemeColor.content(),
                fontSize = scaledFontSize(14.sp)
            )
        }

        // isSelected is a State, so reading it here recomposes this row when its selection
        // changes.
        if (agentStore.isSelected.value) {
            Icon(
                modifier = Modifier.size(24.dp)
                    .background(ColorPalette.selectedIndicatorColor(), AppShapes.pillShape)
                    .padding(Dimensions.size4)
                    .clip(AppShapes.pillShape),
                painter = painterResource(R.drawable.selectedIcon),
                contentDescription = null,
                tint = ThemeColor.background()
            )
        } else {
            // The empty circle keeps the same 24dp size as the selected icon, so the row layout
            // does not shift when selection changes.
            Spacer(
                modifier = Modifier.size(24.dp)
                    .background(ColorPalette.unselectedIndicatorColor(), AppShapes.pillShape)
                    .clip(AppShapes.pillShape),
            )
        }
    }
}
