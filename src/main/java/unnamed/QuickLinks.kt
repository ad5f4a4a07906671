/*
 * Renders a quick-links menu section as a title, a row of chips and a divider. Items with a label
 * become chips whose id and name are that label. When a chip is tapped, its label is looked up
 * again among the menu items to fire the click callback.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList

@Composable
fun QuickLinksSection(
    theme: AllScreenTheme,
    menuSection: MenuSectionUi,
    onMenuItemClicked: (item: MenuItemModel) -> Unit
) {
    val menuItems = menuSection.items
    // An empty section renders nothing at all, not even the title or the divider.
    if (menuItems.isNotEmpty()) {
        TitleHeader(
            text = menuSection.title,
            modifier = Modifier.fillMaxWidth()
        )

        // Labels double as ids, so two items sharing a label produce chips with equal ids.
        val chips = menuItems
            .filter { !it.label.isNullOrEmpty() }
            .map { ChipModel(id = it.label.orEmpty(), name = it.label.orEmpty(), iconUrl = it.img.orEmpty() ) }.toImmutableList()
        ChipsRow(
            chipList = chips,
            selectedChip = ChipModel(),
            onSelected = { label: String ->
                notifyMenuItemByLabel(menuItems, onMenuItemClicked, label)
            },
            testTag = stringResource(R.string.quickLinksLabel),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = theme.highlightColor,
        )
        SectionDivider(theme)
    }
}

private fun ignoreLabel(ignoreLabel: String) {
    // No-op, label is ignored
}

private fun notifyMenuItemByLabel(menuItems: List<MenuItemModel>, onMenuItemClicked: (MenuItemModel) -> Unit, label: String) {
    // Duplicate labels resolve to the first match, and an unknown label invokes nothing.
    menuItems.find { label == it.label }
        ?.let { onMenuItemClicked(it) }
}
