package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun QuickLinksSection(
    theme: AllScreenTheme,
    menuSection: MenuSection,
    onMenuItemClicked: (item: MenuItemModel) -> Unit
) {
    val menuItems = menuSection.items.orEmpty()
    // With no items, the header and divider are not drawn either.
    if (menuItems.isNotEmpty()) {
        TitleHeader(
            title = menuSection.title ?: "",
            modifier = Modifier.fillMaxWidth()
        )

        // Untitled items are dropped. The title is both chip id and name, so duplicate titles give
        // duplicate ids.
        val chips = menuItems
            .filter { !it.title.isNullOrEmpty() }
            .map { ChipModel(id = it.title.orEmpty(), name = it.title.orEmpty(), iconUrl = it.iconUrl.orEmpty() ) }.toImmutableList()
        ChipsRow(
            chips = chips,
            selectedChip = ChipModel(),
            onChipSelected = ::ignoreLabel,
            label = stringResource(StringResources.quickLinksLabel),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            shape = RoundedCornerShape(4.dp),
            style = ChipDefaults.getChipTheme(ThemeMode.LIGHT).copy(
                backgroundColor = theme.highlightColor,
                textColor = AppTheme.colors.primaryText,
                textStyle = AppTheme.typography.chipLabel
            ),
            onChipClicked = { label: String ->
                notifyMenuItemByLabel(menuItems, onMenuItemClicked, label)
            }
        )
        SectionDivider(theme)
    }
}

/**
 * The chip row does not track a selection. Clicks arrive through onChipClicked instead.
 */
private fun ignoreLabel(ignoreLabel: String) {
    // No-op, label is ignored
}

/**
 * Matches by title, so with duplicate titles only the first item is reported. An unknown label
 * does nothing.
 */
private fun notifyMenuItemByLabel(menuItems: List<MenuItemModel>, onMenuItemClicked: (MenuItemModel) -> Unit, label: String) {
    menuItems.find { label == it.title }
        ?.let { onMenuItemClicked(it) }
}
