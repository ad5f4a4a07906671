/*
 * Renders a virtual racing catch-zone market: a configuration header, then one row per runner that
 * pairs the runner's marble icon, name and marble button with the zone button at the same index.
 * The caller passes in the selected runners and zones as lists of names, and clicks go back
 * through onMarbleSelected with the runner name and onZoneSelected with the zone name, so the
 * caller owns the selection. VirtualRacingOutcomeButton is the shared button. It picks its colors
 * from the theme, the selected flag and the loading flag, and it reports its label on click unless
 * it is loading.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Lists the runners, each with its outcome button, next to the zone with the same index.
 */
@Composable
public fun VirtualRacingCatchZoneMarket(
    virtualRacingMarketConfigurationModel: VirtualRacingMarketConfigurationModel,
    zones: ListSlice<RacingSelection>,
    runners: ListSlice<RacingSelection>,
    selectedZones: ListSlice<String>,
    selectedRunners: ListSlice<String>,
    onZoneSelected: (String) -> Unit,
    onMarbleSelected: (String) -> Unit,
) {
    // The top padding separates the whole market from the content above it.
    Column(
        modifier = Modifier.padding(top = 16.dp),
    ) {
        // The configuration header comes first, before any runner row.
        VirtualRacingMarketConfiguration(virtualRacingMarketConfigurationModel)

        Spacer(modifier = Modifier.height(12.dp))

        // The index is needed to pair each runner with the zone in the same position. A runner
        // list of size 0 leaves only the header.
        runners.forEachIndexed { index, runner ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The runner part and the zone part share the row width in the ratio of
                // runnerWeight to zoneWeight. For example, weights of 2 and 1 give the runner part
                // two thirds of the width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(virtualRacingMarketConfigurationModel.runnerWeight),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The name is captured here so the button lambda reports the runner name
                    // rather than the button label.
                    val runnerName = runner.name

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val marbleIcon by remember(runner.runnerNumber) {
                            // A null runner number falls back to 0. Keyed on the number, so the
                            // row follows the runner now in its place.
                            derivedStateOf { runnerIconResource(runner.runnerNumber ?: 0, RunnerIconType.MARBLE) }
                        }

                        // When no marble icon resource is found for the number, no image is drawn
                        // and the name starts at the row edge.
                        marbleIcon?.let {
                            Image(
                                painter = painterResource(it),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp)
                            )
                        }

                        Text(
                            text = runnerName,
                            style = AppTheme.typography.body,
                            color = AppTheme.colors.textPrimary
                        )
                    }

                    // Every runner's button shows the same marble label. A click ignores that
                    // label and passes runnerName to onMarbleSelected. Loading is fixed to false,
                    // so the button is always clickable.
                    VirtualRacingOutcomeButton(
                        modifier = Modifier
                            .width(78.dp),
                        theme = OutcomeTheme.DARK,
                        selected = runner.name in selectedRunners,
                        loading = false,
                        outcomeDescription = stringResource(R.string.marbleOutcome),
                        onOutcomeSelected = { onMarbleSelected(runnerName) }
                    )
                }

                // The start padding keeps the zone button apart from the runner's marble button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp)
                        .weight(virtualRacingMarketConfigurationModel.zoneWeight),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each runner row shows the zone at the same index, if there is one
                    if (index < zones.size) {
                        // The button's label is the zone name and the button hands its label to
                        // the callback, so onZoneSelected receives zones[index].name. It appears
                        // selected when that name is in selectedZones.
                        VirtualRacingOutcomeButton(
                            modifier = Modifier
                                .width(80.dp),
                            theme = OutcomeTheme.DARK,
                            selected = zones[index].name in selectedZones,
                            loading = false,
                            outcomeDescription = zones[index].name,
                            onOutcomeSelected = { zone -> onZoneSelected(zone) }
                        )
                    }
                }
            }

            // A divider follows every runner row, the last one included.
            Divider(
                color = AppTheme.colors.divider,
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Outcome button that reports [outcomeDescription] when clicked; clicks are ignored while [loading].
 */
@Composable
public fun VirtualRacingOutcomeButton(
    theme: OutcomeTheme,
    selected: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
    outcomeDescription: String,
    onOutcomeSelected: (String) -> Unit,
    placeholderColor: Color = Color.LightGray,
) {
    // Every outcome button gets this same accessibility description, which is attached to its text
    // below.
    val buttonDescription = stringResource(R.string.outcomeButtonDescription)
    // The palette is looked up from the theme on each composition, and the two remembered values
    // below choose from it.
    val colors = OutcomeThemeDefaults.colors(theme)

    // The colors depend only on theme, so keying on theme keeps the remembered colors in step with
    // OutcomeThemeDefaults.colors.
    val backgroundColor = remember(selected, theme, loading) {
        // Loading takes precedence over selection. For example, selected = true with loading =
        // true still gives the unselected background.
        if (loading) colors.unselectedBackgroundColor else if (selected) colors.selectedBackgroundColor else colors.unselectedBackgroundColor
    }
    // Text color follows the same precedence as the background, so text and fill always match one
    // state.
    val contentColor = remember(selected, theme, loading) {
        if (loading) colors.textUnselectedColor else if (selected) colors.textSelectedColor else colors.textUnselectedColor
    }

    // Clickable is added to the caller's modifier and turned off while loading. On click it
    // reports outcomeDescription, so each caller's lambda chooses what to pass on.
    Surface(
        modifier = modifier
            .clickable(enabled = !loading) { onOutcomeSelected(outcomeDescription) }
            .height(48.dp),
        elevation = 1.dp,
        shape = RoundedCornerShape(4.dp),
    ) {
        // The background goes on this inner Box, so the selected or unselected fill sits inside
        // the Surface's rounded shape.
        Box(
            modifier = Modifier
                .background(backgroundColor)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A single line with Clip overflow means a long label is cut off at the edge with no
            // ellipsis.
            Text(
                text = outcomeDescription,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
                overflow = TextOverflow.Clip,
                modifier = Modifier
                    .semantics { contentDescription = buttonDescription }
                    .loadingPlaceholder(loading, placeholderColor),
                color = contentColor,
                maxLines = 1,
            )
        }
    }
}
