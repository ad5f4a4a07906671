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
    menuSection: MenuSection,
    onMenuItemClicked: (MenuItemModel) -> Unit
) {
    // A null or empty item list renders nothing, not even the header.
    val items = menuSection.items.orEmpty()
    if (items.isEmpty()) return
    TitleHeaderWithIcon(
        menuSection.title.orEmpty(),
        menuSection.icon,
        ColorFilter.tint(theme.iconColor)
    )
    // Items without a label are dropped because the label serves as both chip id and title.
    val mappedItems = items
        .filter { !it.label.isNullOrEmpty() }
        .map { ChipModel(id = it.label.orEmpty(), title = it.label.orEmpty(), imageUrl = it.img.orEmpty()) }
        .toPersistentList()
    // Taps on a chip are ignored. Only the more action is handled, and it maps the label back to
    // its item.
    ChipsRow(
        chips = mappedItems,
        currentSelected = ChipModel(),
        onChipClicked = { /* ignore label */ },
        title = stringResource(id = R.string.support_section_title),
        onMoreClicked = { label ->
            items.firstOrNull { label == it.label }?.let(onMenuItemClicked)
        },
        roundedCornerShape = RoundedCornerShape(4.dp),
        chipTheme = getChipTheme(ThemeMode.LIGHT).copy(
            selectedBackgroundColor = theme.accentColor,
            selectedTextColor = AppTheme.colors.primaryText,
            textStyle = AppTheme.typography.label
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    )
    Spacer(Modifier.height(8.dp))
}
