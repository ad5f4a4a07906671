package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import gr.dorberen.sportsbook.R
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem

@Composable
fun BonusesSectionRetail(
    qualifiedCampaigns: List<String>,
    color: Long,
    modifier: Modifier,
    acca: AccaBoostItem = AccaBoostItem(),
) {
    // The whole section renders nothing when there are no qualified campaigns and the boost has no
    // positive return. A default AccaBoostItem is used when none is passed.
    if (qualifiedCampaigns.isNotEmpty() || acca.hasPositiveReturn()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The row is always added, even when the boost icon is not shown.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (acca.hasPositiveReturn()) {
                    BoostIcon(
                        percentage = acca.percentage,
                        potentialReturn = acca.totalPotentialReturn,
                    )
                }
            }
            // One item is drawn per string, in list order. Duplicate strings are drawn more than
            // once.
            qualifiedCampaigns.forEach { campaignState ->
                QualifiedCampaignItem(
                    campaignState,
                    color,
                )
            }
        }
    }
}

@Composable
fun CustomDateRangeButton(
    customDateRange: String,
    onCustomRangeClicked: () -> Unit,
) {
    // Keyed on the callback, so clickable gets the same lambda instance across recompositions
    // until a different callback is passed in.
    val onClick = remember(onCustomRangeClicked) { { onCustomRangeClicked.invoke() } }
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.CenterStart) {
        // Modifier order matters here. The rounded background also covers the 6dp padding, but
        // clickable comes after the padding, so its area is the inner content only.
        Row(
            modifier = Modifier
                .background(MaterialTheme2.colors.dateRangeBackground, RoundedCornerShape(4.dp))
                .padding(6.dp)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = customDateRange,
                modifier = Modifier.padding(end = 8.dp),
                color = MaterialTheme2.colors.sectionNameColor,
                style = MaterialTheme2.typography.customDateRangeStyle,
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_custom_date_range),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = MaterialTheme2.colors.sectionNameColor,
            )
        }
    }
}

@Composable
fun DialogHeader(
    headerTitle: String,
    onDismiss: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme2.colors.selectedTrackerBackground).padding(horizontal = 12.dp, vertical = 12.dp),
    ) {
        // The title is anchored to the start and the close icon to the end. Both are centred
        // vertically in the padded header.
        val (title, closeIcon) = createRefs()
        Text(
            headerTitle,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
            color = MaterialTheme2.colors.sectionTitleColor,
            style = MaterialTheme2.typography.headerTitleStyle,
        )
        Icon(
            painter = painterResource(R.drawable.ic_close_dialog),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeIcon) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .clickable { onDismiss() },
            tint = MaterialTheme2.colors.closeIconTint,
        )
    }
}
