/*
 * Draws one stateless section header: a clickable row with the flag, the title, an optional
 * trailing slot and the chevron, then an optional chips row and a divider. The expanded state
 * comes in through isExpanded and goes out only through the two callbacks. So the caller must hold
 * that state and pass the new value back for the chevron to turn. A sport header differs from a
 * competition header in its title colour and style, in having no chevron and in ignoring taps.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The header of a section of the event lists (the calendar, the next-24h coupon): the sport's or the competition's
 * title with its region's flag, a chevron that expands or collapses a competition's events, the market chips of a
 * sport header and a trailing icon. A sport header does not collapse.
 */
@Composable
fun SportSectionHeader(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = true,
    onExpandedChange: (Boolean) -> Unit = {},
    isBasketball: Boolean = false,
    showChips: Boolean,
    chips: ListSlice<ChipModel>,
    selectedChip: ChipModel,
    onChipSelected: (ChipModel, String) -> Unit,
    title: String,
    onToggle: (Boolean) -> Unit,
    showDivider: Boolean,
    isSportHeader: Boolean = false,
    theme: SportEventSectionTheme = rememberSportEventSectionTheme(ThemeMode.LIGHT),
    isLoading: Boolean = false,
    regionCode: String? = null,
    getRegionFlagUrl: (String) -> String = { "" },
    flagUrl: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The flag given wins; else the region's, when the coupon names one.
    val flag = flagUrl ?: regionCode?.takeIf { it.isNotEmpty() }?.let(getRegionFlagUrl)
    // The background is drawn under the whole column, so the chips row and the divider share the
    // header row's colour.
    Column(modifier.background(theme.tournamentBackgroundColor)) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(enabled = !isSportHeader && !isLoading) {
                    // Both callbacks receive the inverted value: with isExpanded true, a tap
                    // reports false to each. Taps are disabled for sport headers and while
                    // loading.
                    onExpandedChange(!isExpanded)
                    onToggle(!isExpanded)
                }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank flag hides both the icon and its spacer. With no flagUrl and the default
            // getRegionFlagUrl, a region code still yields "" and nothing is drawn.
            if (!flag.isNullOrEmpty()) {
                RemoteIcon(flag, Modifier.size(16.dp).shimmer(isLoading))
                Spacer(Modifier.width(8.dp))
            }
            // The weight gives the title the space left after the flag, the trailing icon and the
            // chevron, and it ellipsizes to one line.
            Text(
                text = title,
                modifier = Modifier.weight(1f).shimmer(isLoading),
                color = if (isSportHeader) theme.sportCategoryTextColor else theme.tournamentTextColor,
                style = if (isSportHeader) SBTheme.typography.competitionTitle else SBTheme.typography.bodyBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            trailingIcon?.invoke()
            if (!isSportHeader) {
                // The arrow turns 180 degrees while expanded.
                Image(
                    painter = painterResource(R.drawable.ic_expand_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).rotate(if (isExpanded) 180f else 0f),
                    colorFilter = ColorFilter.tint(theme.marketSelectorIconColor),
                )
            }
        }
        if (showChips && chips.isNotEmpty()) {
            // The row reports a chip by id. An id that matches no chip is ignored; otherwise the
            // first match is passed on with its name.
            ChipsRow(
                chips,
                selectedChip,
                { id -> chips.firstOrNull { it.id == id }?.let { onChipSelected(it, it.name) } },
                "marketChips",
                disabled = isLoading,
            )
        }
        if (showDivider) {
            HorizontalDivider(color = theme.tournamentDividerColor)
        }
    }
}
