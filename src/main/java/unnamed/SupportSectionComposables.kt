/*
 * Shows a menu section as a title with an icon, then a row of chips, then an 8 dp spacer. It shows
 * nothing when the section has no items. Items with a null or empty label are dropped, and each
 * remaining label serves as both the chip's id and its name.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toPersistentList

@Composable
fun SupportSection(
    theme: AllScreenTheme,
    menuSection: MenuSectionUi,
    onMenuItemClicked: (MenuItemModel) -> Unit
) {
    val items = menuSection.items
    // Returning here skips the header, the chips and the spacer.
    if (items.isEmpty()) return
    TitleHeaderWithIcon(
        menuSection.title.orEmpty(),
        menuSection.icon,
        ColorFilter.tint(theme.iconColor)
    )
    // If a section has only unlabeled items, the title still shows over an empty chip row. Two
    // items with the same label make chips with the same id, and a tap on either one resolves to
    // the first of them.
    val mappedItems = items
        .filter { !it.label.isNullOrEmpty() }
        .map { ChipModel(id = it.label.orEmpty(), name = it.label.orEmpty(), iconUrl = it.img.orEmpty()) }
        .toPersistentList()
    // A tap on a chip maps its label back to its item.
    ChipsRow(
        chipList = mappedItems,
        selectedChip = ChipModel(),
        onSelected = { label: String ->
            items.firstOrNull { label == it.label }?.let(onMenuItemClicked)
        },
        testTag = stringResource(id = R.string.support_section_title),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = theme.accentColor,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    )
    Spacer(Modifier.height(8.dp))
}
