/*
 * Renders two virtual-racing cast market lists in Compose. In the first, each runner gets one
 * button per finishing position. In the reverse variant, each runner gets a single toggle button.
 * Both draw, for every outcome with a runner number, a row with a sprite from resolveNumber and
 * the runner's name, then a selection zone and a divider. Taps go out through callbacks, and the
 * selected state is read back only from the castOutcomes list the caller passes in. When a
 * non-empty selection is present, a LaunchedEffect passes the whole list and bonusSelectedId to
 * betBuildCastMarket. Both composables draw nothing when gameVariant is null.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import timber.log.Timber

/**
 * Highlights come only from castOutcomes, so a tapped position shows as selected only once the
 * caller passes back a list whose entry for that outcome contains the tapped place.
 */
@Composable
fun VirtualRacingCastMarket(
    market: MarketUiModel,
    castOutcomes: ImmutableList<CastOutcome>,
    onPositionSelected: (Int, String, Int?) -> Unit,
    gameVariant: GameVariant?,
    virtualRacingMarketConfigurationModel: VirtualRacingMarketConfigurationModel,
    numberOfPositions: Int,
    betBuildCastMarket: (ImmutableList<CastOutcome>, String) -> Unit,
    bonusSelectedId: String
) {
    // If `gameVariant` is undefined, the runner icons can't be resolved → UI suppressed.
    gameVariant ?: return

    // This is read once for the whole list; if it is false, every runner shows placeholder text
    // instead of buttons.
    val displayed = market.isMarketDisplayed.value

    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VirtualRacingMarketConfiguration(virtualRacingMarketConfigurationModel)

        Spacer(Modifier.height(12.dp))

        // An outcome without a runnerNumber is skipped entirely, with no row, divider or effect.
        market.outcomes.forEach { outcome ->
            val selectionNumber = outcome.runnerNumber ?: return@forEach
            val castOutcome by remember(castOutcomes) {
                // This is keyed on the castOutcomes instance, so a new list redoes the lookup; it
                // yields the first entry whose outcomeRef equals this outcome's id, or null if
                // there is none.
                derivedStateOf { castOutcomes.firstOrNull { it.outcomeRef == outcome.id } }
            }

            // Forwards the current cast selection to the bet builder whenever the chosen places change.
            LaunchedEffect(castOutcome?.places?.value) {
                // The effect restarts only when this runner's places value changes, yet it sends
                // the whole castOutcomes list; it also runs once when each row first enters
                // composition.
                val selection: ImmutableList<CastOutcome> = castOutcomes
                // An empty list skips the call, so clearing every selection never reaches
                // betBuildCastMarket from here.
                if (selection.isNotEmpty()) {
                    Timber.tag("BetBuild Cast Market").d("Ready to call betslip")
                    betBuildCastMarket.invoke(
                        castOutcomes,
                        bonusSelectedId
                    )
                }
            }
            // The row is split between the runner part and the selection zone by the runnerWeight
            // and zoneWeight from the configuration model.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(virtualRacingMarketConfigurationModel.runnerWeight)
                ) {
                    // This is cached per gameVariant; a null result draws no image, but the name
                    // is still shown.
                    val selectionSprite by remember(gameVariant) {
                        derivedStateOf {
                            resolveNumber(
                                selectionNumber,
                                gameVariant
                            )
                        }
                    }
                    selectionSprite?.let { icon ->
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp)
                        )
                    }
                    Text(
                        text = outcome.name,
                        color = SBTheme.colors.textPrimary,
                        style = SBTheme.typography.body
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(virtualRacingMarketConfigurationModel.zoneWeight)
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // There is one slot per index from 0 until numberOfPositions, so a value of 0
                    // leaves the zone empty.
                    repeat(numberOfPositions) { positionIndex ->
                        val positionLabel by remember {
                            // This has no key because positionIndex never changes for a given
                            // repeat slot.
                            derivedStateOf { getPositionLabel(positionIndex) }
                        }
                        val isSelected by remember(castOutcome?.places?.value) {
                            // Places are 1-based while indices are 0-based, so index 0 is selected
                            // when places contains 1, and a null castOutcome means not selected.
                            derivedStateOf { castOutcome?.places?.value?.contains(positionIndex + 1) == true }
                        }
                        // If the market is hidden, or the outcome is partly hidden or suspended,
                        // each slot gets a placeholder, so with three positions a suspended runner
                        // shows three placeholders.
                        if (displayed && outcome.isFullyDisplayed && !outcome.isAnySuspended) {
                            VirtualRacingOutcomeButton(
                                theme = OutcomeTheme.DARK,
                                selected = isSelected,
                                loading = false,
                                modifier = Modifier.fillMaxWidth().weight(1f),
                                outcomeDescription = stringResource(positionLabel),
                                onOutcomeSelected = {
                                    onPositionSelected(positionIndex + 1, outcome.id, outcome.runnerNumber)
                                }
                            )
                        } else {
                            // This placeholder is 48dp high so that the row height stays close to
                            // the button layout.
                            EmptyOutcomeText(
                                stringResource(R.string.greyhounds_selections),
                                SBTheme.colors.textPrimary,
                                modifier = Modifier.fillMaxWidth().height(48.dp)
                            )
                        }
                    }
                }
            }
            Divider(
                modifier = Modifier.height(1.dp).fillMaxWidth(),
                color = SBTheme.colors.divider
            )
        }
    }
}

/**
 * Maps indices 0, 1 and 2 to the three position labels; any other index reuses the first label, so
 * with numberOfPositions of 4 the first label appears twice.
 */
private fun getPositionLabel(index: Int): Int {
    return when (index) {
        0 -> R.string.f1_cast_position_1
        1 -> R.string.f1_cast_position_2
        2 -> R.string.f1_cast_position_3
        else -> R.string.f1_cast_position_1
    }
}

/**
 * Each runner gets one toggle, and a tap reports only the outcome id and runner number, with no
 * position.
 */
@Composable
fun VirtualRacingReverseCastMarket(
    virtualRacingMarketConfigurationModel: VirtualRacingMarketConfigurationModel,
    market: MarketUiModel,
    positions: Int,
    gameVariant: GameVariant?,
    betBuildCastMarket: (ImmutableList<CastOutcome>, String) -> Unit,
    castOutcomes: ImmutableList<CastOutcome>,
    onPositionSelected: (String, Int?) -> Unit,
    bonusSelectedId: String
) {
    gameVariant ?: return

    val displayed = market.isMarketDisplayed.value

    // The button label depends only on positions and is null for any value other than 2 or 3.
    val reverseSprite by remember(positions) { derivedStateOf { getReverseIcon(positions) } }

    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VirtualRacingMarketConfiguration(virtualRacingMarketConfigurationModel)

        Spacer(Modifier.height(12.dp))

        market.outcomes.forEach { outcome ->
            LaunchedEffect(castOutcomes) {
                // This effect is keyed on the whole list and declared before the runnerNumber
                // check, so it runs for every outcome, including those later skipped; a non-empty
                // list therefore triggers betBuildCastMarket once per outcome each time the list
                // changes.
                val selection: ImmutableList<CastOutcome> = castOutcomes
                if (selection.isNotEmpty()) {
                    Timber.tag("BetBuild Cast Market").d("Ready to call betslip")
                    betBuildCastMarket.invoke(
                        castOutcomes,
                        bonusSelectedId
                    )
                }
            }
            // The skip comes after the effect is registered, so only the row and divider are left
            // out.
            val selectionNumber = outcome.runnerNumber ?: return@forEach
            val isSelected by remember(castOutcomes) {
                // A runner counts as selected if any entry references it, whatever places that
                // entry holds.
                derivedStateOf { castOutcomes.any { it.outcomeRef == outcome.id } }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(virtualRacingMarketConfigurationModel.runnerWeight)
                ) {
                    // This is cached per gameVariant, as in the straight cast list; a null sprite
                    // leaves only the name.
                    val sprite by remember(gameVariant) {
                        derivedStateOf {
                            resolveNumber(
                                selectionNumber,
                                gameVariant
                            )
                        }
                    }
                    sprite?.let { icon ->
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp)
                        )
                    }
                    Text(
                        text = outcome.name,
                        color = SBTheme.colors.textPrimary,
                        style = SBTheme.typography.body
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(virtualRacingMarketConfigurationModel.zoneWeight)
                        .padding(start = 16.dp)
                ) {
                    // The same display and suspension rule as the position buttons applies, but
                    // here one placeholder covers the whole zone.
                    if (displayed && outcome.isFullyDisplayed && !outcome.isAnySuspended) {
                        // When reverseSprite is null the zone stays empty even on an open market,
                        // because the placeholder appears only in the hidden or suspended branch.
                        reverseSprite?.let { label ->
                            VirtualRacingOutcomeButton(
                                theme = OutcomeTheme.DARK,
                                selected = isSelected,
                                loading = false,
                                modifier = Modifier.fillMaxWidth().weight(1f),
                                outcomeDescription = stringResource(label),
                                onOutcomeSelected = {
                                    onPositionSelected(outcome.id, outcome.runnerNumber)
                                }
                            )
                        }
                    } else {
                        // This uses the same 48dp placeholder as the straight cast market so that
                        // the two layouts line up.
                        EmptyOutcomeText(
                            stringResource(R.string.greyhounds_selections),
                            SBTheme.colors.textPrimary,
                            modifier = Modifier.fillMaxWidth().height(48.dp)
                        )
                    }
                }
            }
            Divider(
                modifier = Modifier.height(1.dp).fillMaxWidth(),
                color = SBTheme.colors.divider
            )
        }
    }
}

/**
 * Returns the string resource id passed to stringResource for the toggle label: 2 positions gives
 * the reverse forecast text, 3 gives the three-way combination text, and any other count gives
 * null, which hides the button.
 */
private fun getReverseIcon(positions: Int): Int? {
    return when (positions) {
        2 -> R.string.f1_cast_reverse_forecast
        3 -> R.string.f1_cast_combination_3
        else -> null
    }
}
