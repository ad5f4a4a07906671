/*
 * Renders a full-width horizontal lazy row of tipster profile categories, followed by a themed
 * divider, and forwards the tapped category to the caller. The header wraps the private row. The
 * row fills its content through a LazyListScope extension that emits one TipsterCategoryItem per
 * list entry.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TipsterProfileCategoriesHeader(
    categories: List<TipsterProfileCategoryUiItem>,
    onProfileCategorySelected: (TipsterProfileCategoryUiItem) -> Unit
) {
    Column {
        TipsterProfileCategoriesItem(categories) { category -> onProfileCategorySelected(category) }
        Divider(color = ThemeColors.dividerColor())
    }
}

@Composable
private fun TipsterProfileCategoriesItem(
    categories: List<TipsterProfileCategoryUiItem>,
    onProfileCategorySelected: (TipsterProfileCategoryUiItem) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeColors.categoriesBackgroundColor()),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        buildCategoryRow(categories, onProfileCategorySelected)
    }
}

private fun LazyListScope.buildCategoryRow(
    categories: List<TipsterProfileCategoryUiItem>,
    onProfileCategorySelected: (TipsterProfileCategoryUiItem) -> Unit
) {
    // Each cell draws only item.category, but the callback receives the whole UI item. With no
    // keys given, items are tracked by position, and an empty list yields an empty row.
    items(categories) { item ->
        TipsterCategoryItem(item = item.category) {
            onProfileCategorySelected(item)
        }
    }
}
