/*
 * Draws the Powerspin play screen from two states of PowerspinPlayViewModel, sections and
 * betSummary, and sends every tap back to the view model, which holds all selection and cost
 * logic. The screen is one scrolling column. Each section has a title row showing that section's
 * bet cost, followed by its options as balls that are ringed when selected. The consecutive draws
 * link and the place button come last. Cost taps pass a BetFilterType so the view model knows
 * which section's cost is being chosen. Zone colours and names come from two exhaustive when
 * expressions over PowerspinZone.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone
import gr.dorberen.store.ui.powerspinlobby.play.PowerspinPlayViewModel

/**
 * The Powerspin play screen: the wheel's numbers, the colour zones, the symbol and under/over, each
 * section with its bet cost (the selections dialog), the consecutive draws and the bet's cost with
 * its place button. [initPlayOnLoad] tells whether play opened on a fresh bet (the view model's
 * initPlay starts it).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PowerspinPlayScreen(viewModel: PowerspinPlayViewModel, initPlayOnLoad: Boolean) {
    // Reading the State by delegation subscribes this composable, so a new sections value
    // recomposes the column.
    val sections by viewModel.sections
    // The summary supplies the consecutive draws count and the cost shown on the place button.
    val summary by viewModel.betSummary
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        // The section's multiplier is passed as its stake, so the title shows it formatted in
        // euro.
        PlaySectionTitle(R.string.powerspin_play_numbers, sections.numbersMultiplier) { viewModel.onBetCostClicked(BetFilterType.NUMBER) }
        // FlowRow wraps the number balls onto as many rows as the width needs, spaced by
        // Dimensions.size4 across and down.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimensions.size4), verticalArrangement = Arrangement.spacedBy(Dimensions.size4)) {
            // Each ball takes the colour of its number's zone; a tap reports only the number.
            sections.playNumbers.forEach { number ->
                PlayOption(number.number.toString(), zoneColor(number.powerspinZone), number.isSelected) { viewModel.onNumberClicked(number.number) }
            }
        }
        PlaySectionTitle(R.string.powerspin_play_zones, sections.zonesMultiplier) { viewModel.onBetCostClicked(BetFilterType.ZONE) }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimensions.size4)) {
            // Zones appear in the order sections.zones lists them, each with its zone's name and
            // colour.
            sections.zones.forEach { zone ->
                PlayOption(stringResource(zoneName(zone.zone)), zoneColor(zone.zone), zone.isSelected) { viewModel.onZoneClicked(zone.zone) }
            }
        }
        PlaySectionTitle(R.string.powerspin_play_symbol, sections.symbolMultiplier) { viewModel.onBetCostClicked(BetFilterType.SYMBOL) }
        // The symbol is a single option, labelled with the section title string and drawn in the
        // plain ball background.
        PlayOption(stringResource(R.string.powerspin_play_symbol), R.color.ball_background, sections.symbol.isSelected) { viewModel.onSymbolClicked() }
        PlaySectionTitle(R.string.powerspin_play_under_over, sections.overUnderMultiplier) { viewModel.onBetCostClicked(BetFilterType.OVER_UNDER) }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimensions.size4)) {
            // Any value other than UNDER is labelled as over.
            sections.underOver.forEach { item ->
                val name = if (item.underOver == PowerspinUnderOver.UNDER) R.string.powerspin_under else R.string.powerspin_over
                PlayOption(stringResource(name), R.color.ball_background, item.isSelected) { viewModel.onUnderOverClicked(item.underOver) }
            }
        }
        // A tap on the draws link asks the view model to open the consecutive draws choice.
        Text(
            text = stringResource(R.string.powerspin_play_draws, summary.consecutiveDraws),
            modifier = Modifier.clickable { viewModel.onConsecutiveDrawsClicked() }.padding(vertical = Dimensions.size8),
            color = getAppColors().link,
            fontSize = adjustedFontSize(16.sp),
        )
        // derivedStateOf reads betSummary.value inside, so readers of enabled are notified only
        // when isValid changes, not on every summary change. remember keeps the one derived state
        // across recompositions.
        val enabled = remember { derivedStateOf { viewModel.betSummary.value.isValid } }
        // enabled is passed as the State object itself, so FilledButton reads the current validity
        // when it draws.
        FilledButton(
            label = stringResource(R.string.powerspin_play_place, summary.cost.formatAmountWithEuro()),
            onClicked = viewModel::onPlaceBetClicked,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
    }
}

/** A section's title, with its bet cost that opens the bet costs dialog. */
@Composable
private fun PlaySectionTitle(title: Int, stake: Double, onBetCostClick: () -> Unit) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(text = stringResource(title), color = getAppColors().text, style = MaterialTheme.typography.titleMedium)
    // Padding comes after clickable, so it lies inside the tap area and enlarges the target.
    Text(
        text = stringResource(R.string.powerspin_play_bet_cost, stake.formatAmountWithEuro()),
        modifier = Modifier.clickable(onClick = onBetCostClick).padding(Dimensions.size4),
        color = getAppColors().link,
        fontSize = adjustedFontSize(14.sp),
    )
}

/** An option of the wheel as a ball in its colour, ringed when the bet holds it. */
@Composable
private fun PlayOption(text: String, color: Int, selected: Boolean, onClick: () -> Unit) = Box(
    modifier = Modifier
        .border(BorderStroke(2.dp, if (selected) getAppColors().primary else Color.Transparent), PillShape)
        .clickable(onClick = onClick)
        .padding(Dimensions.size2),
    contentAlignment = Alignment.Center,
) {
    // Ball takes its size in pixels, so 44dp is converted with the current density; at density 2.0
    // that is 88 px.
    Ball(size = with(LocalDensity.current) { 44.dp.toPx() }, text = text, textSize = 14.sp, backgroundColor = color)
}

/**
 * Exhaustive over the zones, so a new PowerspinZone value fails to compile until it gets a colour
 * here and a name in zoneName.
 */
private fun zoneColor(zone: PowerspinZone) = when (zone) {
    PowerspinZone.RED -> AmountColors.powerspin_red
    PowerspinZone.GREEN -> AmountColors.powerspin_green
    PowerspinZone.BLUE -> AmountColors.powerspin_blue
}

/**
 * Gives each zone its string resource, case for case with zoneColor.
 */
private fun zoneName(zone: PowerspinZone) = when (zone) {
    PowerspinZone.RED -> R.string.powerspin_zone_red
    PowerspinZone.GREEN -> R.string.powerspin_zone_green
    PowerspinZone.BLUE -> R.string.powerspin_zone_blue
}
