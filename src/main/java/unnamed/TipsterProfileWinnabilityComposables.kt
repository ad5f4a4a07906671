/*
 * Draws a card row with a labels column and two statistic columns, one monthly and one all-time,
 * each showing two values supplied as lambdas. TipsterProfileWinnabilityItem lays out the three
 * columns, each statistics column stacks a header over two number cells, and each number cell
 * keeps its own open/closed state for an info tooltip. Tapping a cell's info icon opens that
 * tooltip and passes the cell's string resource id up through onInfoClicked to
 * onProfileInfoIconClicked. The label boxes and the number cells both use aspect ratio 3.5 and 6dp
 * vertical spacing, so their rows line up across columns of equal width.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Shows the string for titleRes in a full-width dropdown while expanded.value is true. A back
 * press or an outside tap only calls onDismissRequest, so the caller must set the state to false
 * or the menu stays open.
 */
@Composable
fun TipsterProfileInfoIcon(
    expanded: State<Boolean>, @StringRes titleRes: Int, offset: DpOffset = DpOffset(0.dp, 0.dp), onDismissRequest: () -> Unit
) {
    // SecureOn sets the window secure flag on the popup, which keeps its contents out of
    // screenshots and screen recordings. Focusable lets the popup receive the back press that
    // dismisses it.
    val properties = PopupProperties(
        focusable = true,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        securePolicy = SecureFlagPolicy.SecureOn
    )
    DropdownMenu(expanded = expanded.value, onDismissRequest = { onDismissRequest() }, modifier = Modifier.fillMaxWidth(), offset = offset, properties = properties) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size32),
            color = ThemeColors.surface(), fontSize = nonScaledSp(14.sp), style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The four value lambdas are passed down unread and are only called when the number cells compose.
 * onProfileInfoIconClicked receives the label resource id of the tapped cell, for example
 * R.string.winnability_rate_all_time_label for the lower all-time cell.
 */
@Composable
fun TipsterProfileWinnabilityItem(
    modifier: Modifier = Modifier,
    performanceIndexMonthly: () -> String,
    winnabilityRateMonthly: () -> String,
    performanceIndexAllTime: () -> String,
    winnabilityRateAllTime: () -> String, onProfileInfoIconClicked: (Int) -> Unit
) {
    // Only the bottom corners are rounded. All three children use weight 1f, so they split the
    // width equally after the two 6dp gaps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ThemeColors.cardBackground(),
                shape = RoundedCornerShape(bottomStart = Dimensions.size8, bottomEnd = Dimensions.size8)
            )
            .padding(horizontal = Dimensions.size4, vertical = Dimensions.size6),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6)
    ) {
        // This column has the same weight as the statistics columns, so its 3.5 aspect-ratio boxes
        // are as tall as the number cells beside them. For example, a 105dp-wide column gives
        // boxes 30dp tall.
        TipsterProfileWinnabilityLabelsItem(modifier = Modifier.weight(1f))
        // Each label resource id here does two jobs: it is the tooltip text and the value reported
        // on tap. Changing one changes both.
        TipsterProfileWinnabilityStatisticsItem(
            titleRes = R.string.performance_index_monthly_title,
            valueSlot1 = performanceIndexMonthly,
            valueSlot2 = winnabilityRateMonthly,
            valueRes1 = R.string.performance_index_monthly_label,
            valueRes2 = R.string.winnability_rate_monthly_label,
            color = ThemeColors.performanceColor(),
            modifier = Modifier.weight(1f),
            onInfoClicked = { onProfileInfoIconClicked(it) }
        )
        TipsterProfileWinnabilityStatisticsItem(
            titleRes = R.string.performance_index_all_time_title,
            valueSlot1 = performanceIndexAllTime,
            valueSlot2 = winnabilityRateAllTime,
            valueRes1 = R.string.performance_index_all_time_label,
            valueRes2 = R.string.winnability_rate_all_time_label,
            color = ThemeColors.winnabilityColor(),
            modifier = Modifier.weight(1f),
            onInfoClicked = { onProfileInfoIconClicked(it) }
        )
    }
}

@Composable
private fun TipsterProfileWinnabilityLabelsItem(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.winnability_header),
            color = ThemeColors.secondaryText(), fontSize = nonScaledSp(12.sp), maxLines = 1, style = MaterialTheme.typography.bodySmall
        )
        // The box height comes from its width through aspectRatio, so the two-line label must fit
        // that height. Text past two lines is cut off.
        Box(
            modifier = Modifier
                .aspectRatio(3.5f)
                .background(ThemeColors.surface(), RoundedCornerShape(Dimensions.size4)), contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.winnability_label_one),
                color = Color.Black, fontSize = nonScaledSp(12.sp), textAlign = TextAlign.Center, maxLines = 2, style = MaterialTheme.typography.bodySmall
            )
        }
        Box(
            modifier = Modifier
                .aspectRatio(3.5f)
                .background(ThemeColors.surface(), RoundedCornerShape(Dimensions.size4)), contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.winnability_label_two),
                color = Color.Black, fontSize = nonScaledSp(12.sp), textAlign = TextAlign.Center, maxLines = 2, style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun TipsterProfileWinnabilityNumberItem(
    label: () -> String,
    color: Color,
    @StringRes tipIndex: Int, onClick: (Int) -> Unit
) {
    // The divider sits inside this aspect-ratio column, so it takes space from the number row
    // instead of adding height. That keeps the cell the same height as the label box next to it.
    Column(
        modifier = Modifier.aspectRatio(3.5f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            // weight(1f) lets the value text take all the width not used by the 16dp icon. With
            // maxLines 1, a long value is cut off instead of pushing the icon out.
            Text(
                text = label(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimensions.size6, top = Dimensions.size4),
                color = color,
                fontSize = nonScaledSp(16.sp), textAlign = TextAlign.Center, maxLines = 1, style = MaterialTheme.typography.bodyMedium,
            )
            // remember keeps one state per cell, so each tooltip opens on its own. The state is
            // lost, and the tooltip closed, if the cell leaves composition.
            val showInfo = remember { mutableStateOf(value = false) }
            // The negative 8dp vertical offset moves the dropdown up, closer to the row it
            // explains.
            TipsterProfileInfoIcon(
                expanded = showInfo,
                titleRes = tipIndex,
                offset = DpOffset(0.dp, (-8).dp),
                onDismissRequest = { showInfo.value = false }
            )
            // Only the 16dp icon is clickable. Tapping the number text does not open the tooltip.
            // The tap that opens it reports the tip, once per opening.
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable {
                        showInfo.value = true
                        onClick(tipIndex)
                    }, tint = ThemeColors.secondaryText()
            )
        }
        HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray)
    }
}

@Composable
private fun TipsterProfileWinnabilityStatisticsItem(
    @StringRes titleRes: Int,
    valueSlot1: () -> String,
    valueSlot2: () -> String,
    @StringRes valueRes1: Int,
    @StringRes valueRes2: Int,
    color: Color,
    modifier: Modifier, onInfoClicked: (Int) -> Unit
) {
    // The header, then two number cells, with the same spacing as the labels column so the rows
    // line up horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(titleRes), color = ThemeColors.secondaryText(), fontSize = nonScaledSp(12.sp), maxLines = 1, style = MaterialTheme.typography.bodySmall
        )
        // Both cells get the same color, so the whole column shares one tint. onInfoClicked
        // forwards each cell's resource id unchanged.
        TipsterProfileWinnabilityNumberItem(
            label = valueSlot1,
            color = color,
            tipIndex = valueRes1,
            onClick = { onInfoClicked(it) }
        )
        TipsterProfileWinnabilityNumberItem(
            label = valueSlot2,
            color = color,
            tipIndex = valueRes2,
            onClick = { onInfoClicked(it) }
        )
    }
}
