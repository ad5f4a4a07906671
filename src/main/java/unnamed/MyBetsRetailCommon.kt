package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem

private fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getToggleState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setToggleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Callbacks that ignore their arguments
private fun noOpStringInt(value: String, index: Int) {}

private fun noOpStringIntAlt(value: String, index: Int) {}

private fun noOpStringIntOther(value: String, index: Int) {}
private fun invokeWithOutcome(onOutcome: Function1<Outcome, Unit>, outcome: Outcome) = onOutcome.invoke(outcome)
private fun setToggleOn(state: MutableState<Boolean>) = setToggleFlag(state, true)
private fun setFlagOn(state: MutableState<Boolean>) = setToggleState(state, true)
/**
 * Passes pair.first as the first argument and pair.second as the second.
 */
private fun invokePairCallback(callback: Function2<Long, Long, Unit>, pair: ValuePair) = callback.invoke(pair.first, pair.second)
private fun setFlagOff(state: MutableState<Boolean>) = setToggleState(state, false)
private fun setToggleOff(state: MutableState<Boolean>) = setToggleFlag(state, false)

@Composable
fun PrintedIcon(modifier: Modifier = Modifier, enabled: Boolean = false) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(CommonDrawables.printed),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 4.dp).size(12.dp),
            colorFilter = ColorFilter.tint(SBTheme.colors.secondaryContent)
        )
        Text(
            text = stringResource(CommonStrings.printed),
            color = SBTheme.colors.secondaryContent,
            style = SBTheme.typography.caption
        )
        // The divider follows the label and only appears when enabled, as a separator from
        // whatever comes next.
        if (enabled) {
            Divider(
                modifier = Modifier.padding(horizontal = 4.dp).height(20.dp).width(1.dp),
                color = SBTheme.colors.divider
            )
        }
    }
}

// region Bet Lock
@Composable
fun BetLockCampaign(backgroundColor: Color, betLockValue: Long) {
    Box(modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 8.dp)) {
        // The empty trailing lambda makes content non-null, so QualifiedCampaignItem invokes it,
        // but it draws nothing before the label.
        QualifiedCampaignItem(stringResource(MyBetsStrings.betLockCampaign), backgroundColor) {
        }
    }
    // Emitted outside the padded Box, so the 12/4/12/8 dp padding does not apply to the details.
    BetLockCampaignDetails(betLockValue)
}
// endregion

//region Qualified campaigns history
@Composable
fun QualifiedCampaignItem(
    text: String,
    backgroundColor: Color,
    content: (@Composable () -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Content is placed before the text, so it sits at the start of the row; null skips
            // it.
            content?.invoke()
            Text(
                modifier = Modifier.padding(8.dp),
                text = text,
                style = SBTheme.typography.body
            )
        }
    }
}
// endregion

//region Bonuses History
@Composable
fun BonusesSectionHistoryRetail(
    qualifiedCampaigns: List<String>,
    item: AccaBoostItem = AccaBoostItem()
) {
    // Renders nothing unless there is a campaign or a positive return, so an empty history adds no
    // empty Column.
    if (qualifiedCampaigns.isNotEmpty() || item.hasPositiveReturn()) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Checked again because the outer condition also passes when only campaigns exist;
                // the Row then stays empty.
                if (item.hasPositiveReturn()) {
                    AccaBoostInfo(
                        campaignMessage = item.getCampaignMessage(),
                        totalPotentialReturn = item.getTotalPotentialReturn()
                    )
                }

            }
            expandedQualifiedCampaign(
                qualifiedCampaigns,
                SBTheme.colors.campaignAccent,
                Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }
    }
}
// endregion
