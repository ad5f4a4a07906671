/*
 * Builds the tipster leaderboard filter controls in Compose: a clickable filter label row and a
 * dropdown menu of FilterOption entries. The label row only reports clicks through its callback.
 * The menu's open state comes from the caller's State<Boolean>, and the menu reports both
 * selection and dismissal back to the caller. The caller therefore owns both the visibility and
 * the chosen option. Each menu row reads its option's isSelected value and shows either a check
 * icon or a blank of the same size.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

@Composable
private fun TipsterLeaderboardFiltersDropdownItem(
    item: FilterOption,
    onItemClicked: (FilterOption) -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable {
                onItemClicked(item)
            }
            .padding(
                horizontal = Dimens.gapM,
                vertical = Dimens.gapS
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The 24dp Spacer in the other branch matches the icon's size, so titles line up whether
        // or not a row is checked.
        if (item.isSelected.value) {
            Icon(
                painter = painterResource(id = FrontendIcons.mdiCheckCircle),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
                tint = DropdownItemContentColor,
            )
        } else {
            Spacer(
                modifier = Modifier.size(24.dp)
            )
        }

        // weight(1f) gives the title all the row width left after the fixed 24dp icon slot.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = Dimens.gapS
                ),
            text = stringResource(id = item.title),
            color = DropdownItemContentColor,
            style = AppTheme.typography.body1,
            fontSize = fixedFontSize(18.sp)
        )
    }
}

@Composable
fun TipsterLeaderboardFiltersDropdownMenu(
    expanded: State<Boolean>,
    filters: List<FilterOption>,
    onDismissRequest: () -> Unit,
    onLeaderboardFilterSelected: (FilterOption) -> Unit,
) {
    val menuModifier = Modifier
        .fillMaxWidth()

    // Item clicks only call onLeaderboardFilterSelected, so the menu stays open until the caller
    // sets expanded to false. A back press or an outside tap calls onDismissRequest. SecureOn sets
    // the secure window flag on the popup, which blocks screenshots and screen recording of it.
    DropdownMenu(
        modifier = menuModifier,
        expanded = expanded.value,
        onDismissRequest = {
            onDismissRequest()
        },
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.SecureOn
        )
    ) {
        // Rows appear in the same order as the list.
        filters.forEach { filter ->
            TipsterLeaderboardFiltersDropdownItem(
                item = filter,
                onItemClicked = { item ->
                    onLeaderboardFilterSelected(item)
                },
            )
        }
    }
}

@Composable
fun TipsterLeaderboardFiltersItem(
    onLeaderboardFiltersClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable {
                // clickable comes before padding, so taps on the padded area also trigger the
                // callback.
                onLeaderboardFiltersClicked()
            }
            .padding(
                vertical = Dimens.gapM
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gapM, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = FrontendIcons.mdiFilter),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = FiltersLabelColor,
        )

        Text(
            text = stringResource(id = R.string.leaderboardFilters),
            color = FiltersLabelColor,
            style = AppTheme.typography.heading4,
            fontSize = fixedFontSize(14.sp)
        )
    }
}
