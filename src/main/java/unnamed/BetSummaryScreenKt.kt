/*
 * Renders a bet summary as a vertical Compose layout: a bordered, scrollable list of the bet's
 * areas, a button to add an area, a divider, a consecutive-draws stepper row and a place-bet
 * button. The public entry point only forwards to a private layout function. That function reads
 * everything from one BetSummaryUiState and hands parts of it to two private helpers for the lower
 * rows. Clicks leave as callbacks. Editing and adding an area go to the lambdas passed into the
 * entry point, while deleting, stepping the draw count and placing the bet call lambdas held on
 * the state itself.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * Public entry point; it passes no modifier, so the layout always starts from the default empty
 * Modifier and fills the width of whatever contains it.
 */
@Composable
fun FireblazeBetSummaryScreen(
    uiState: BetSummaryUiState,
    onEditAreaClicked: (String) -> Unit,
    onNewAreaClicked: () -> Unit,
) {
    showBetSummaryScreen(
        uiState = uiState,
        onEditAreaClicked = onEditAreaClicked,
        onNewAreaClicked = onNewAreaClicked,
    )
}

/**
 * Builds the whole screen as one Column whose four weighted children share the height left after
 * the unweighted divider is measured. The weights add up to 0.66, so the list or its placeholder
 * gets 0.4/0.66, about 61% of that space, the new-area and place-bet slots about 15% each, and the
 * draws row about 9%.
 */
@Composable
private fun showBetSummaryScreen(
    uiState: BetSummaryUiState,
    onEditAreaClicked: (String) -> Unit,
    onNewAreaClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size6),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size128, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // With no areas the list is replaced by a Spacer of the same weight, so the controls below
        // keep their positions instead of moving up when the last area is deleted.
        if (uiState.areas.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.4f)
                    .border(
                        Dimensions.size1Alt,
                        Color.White,
                        RoundedCornerShape(Dimensions.size2),
                    )
                    .background(
                        ColorPalette.listBackground.copy(alpha = 0.5f),
                        RoundedCornerShape(Dimensions.size2)
                    )
                    .padding(
                        horizontal = Dimensions.size128,
                        vertical = Dimensions.size2
                    ),
                verticalArrangement = Arrangement.spacedBy(Dimensions.size2, Alignment.Top),
            ) {
                // Each row is keyed by area.id, so per-row state such as the remembered
                // interaction sources stays with the right area when areas are removed or
                // reordered; LazyColumn rejects duplicate keys at runtime, so ids must be unique
                // within the list.
                items(items = uiState.areas, key = { area -> area.id })
                { area ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(
                            Dimensions.size128,
                            Alignment.Top
                        ),
                        horizontalAlignment = Alignment.Start
                    )
                    {
                        // Header row: the game title sits on the left, and SpaceBetween pushes the
                        // edit and delete icons to the right.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The game type's title is resolved first and then inserted as the
                            // format argument of the area title string.
                            Text(
                                text = stringResource(
                                    ResourceIds.areaGameTitle,
                                    stringResource(area.gameType.titleRes)
                                ),
                                color = Color.White,
                                fontSize = fixedFontSize(12.sp),
                                textAlign = TextAlign.Start,
                                style = AppTheme.typography.caption,
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    Dimensions.size80,
                                    Alignment.CenterHorizontally
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // fillMaxWidth(0.09f) takes 9% of the width offered to the icon,
                                // and aspectRatio(1f) makes it a square with that side.
                                Icon(
                                    painter = painterResource(R.drawable.edit),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth(0.09f)
                                        .aspectRatio(1f)
                                        // Click without a ripple indication
                                        .composed {
                                            // composed runs this block once per element the
                                            // modifier is attached to, so each icon in each row
                                            // remembers its own interaction source across
                                            // recompositions.
                                            val interactionSource =
                                                remember { MutableInteractionSource() }
                                            Modifier.clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ) {
                                                // Editing reports only the area's id to the caller
                                                // of the screen.
                                                onEditAreaClicked(area.id)
                                            }
                                        },
                                    tint = Color.White

                                )
                                Image(
                                    painter = painterResource(R.drawable.delete),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth(0.09f)
                                        .aspectRatio(1f)
                                        // Click without a ripple indication
                                        .composed {
                                            val interactionSource =
                                                remember { MutableInteractionSource() }
                                            Modifier.clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ) {
                                                // Deleting, unlike editing, hands the whole area
                                                // object to a handler stored on the state, not to a
                                                // parameter of the screen.
                                                uiState.onDeleteAreaClicked(area)
                                            }
                                        }
                                )
                            }
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selections wrap after five per line, so seven selections are laid
                            // out as a line of five and a line of two, spaced by size6 in both
                            // directions.
                            FlowRow(
                                modifier = modifier,
                                horizontalArrangement = Arrangement.spacedBy(
                                    Dimensions.size6,
                                    Alignment.Start
                                ),
                                verticalArrangement = Arrangement.spacedBy(
                                    Dimensions.size6,
                                    Alignment.CenterVertically
                                ),
                                maxItemsInEachRow = 5
                            ) {
                                area.selections.forEach { selection ->
                                    selection.Draw(
                                        modifier = Modifier.fillMaxWidth(0.09f)
                                    )
                                }
                            }
                            // The stake sits at the right end of the row, opposite the selections,
                            // and shows the area's cost after passing it through formatAmount.
                            FireblazeBetStakeItem(stake = formatAmount(area.cost))
                        }
                    }
                }
            }
        } else {
            Spacer(
                modifier = Modifier
                    .weight(0.4f)
            )
        }

        // Adding an area is allowed only while hasFewerThanFourDistinctItems is true; the click
        // goes to the onNewAreaClicked parameter rather than to a handler on the state.
        CreateBetButton(
            isEnabled = uiState.hasFewerThanFourDistinctItems,
            scale = uiState.contentAlpha,
            text = ResourceIds.newArea,
            modifier = Modifier
                .weight(0.1f),
            onClick = onNewAreaClicked
        )

        // The divider has no weight, so its height is taken out before the weighted children share
        // what remains.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(0.95f),
            color = Color.White
        )

        // All three stepper callbacks come from the state, so this row needs nothing from the
        // screen's parameters.
        drawConsecutiveDrawsRow(
            item = uiState.consecutiveDrawsUiItem,
            modifier = Modifier
                .weight(0.06f),
            onValueClicked = uiState.onShowConsecutiveDrawsSheet,
            onIncrementClicked = uiState.onIncrementClicked,
            onDecrementClicked = uiState.onDecrementClicked
        )

        // The button is enabled only when hasAreas is true, and it shows areaCount and
        // formattedTotal as given, without recomputing them here.
        drawPlaceBetButton(
            modifier = Modifier
                .weight(0.1f),
            enabled = uiState.hasAreas,
            count = uiState.areaCount,
            label = uiState.formattedTotal,
            onClick = uiState.onPlaceBetClicked
        )

    }
}

/**
 * Lays out the consecutive-draws label on the left and the stepper on the right; the caller's
 * modifier, which carries the weight, is applied first and then extended with full width and
 * size32 side padding.
 */
@Composable
private fun drawConsecutiveDrawsRow(
    item: FireblazeIncrementItem,
    modifier: Modifier = Modifier,
    onValueClicked: () -> Unit,
    onIncrementClicked: () -> Unit,
    onDecrementClicked: () -> Unit,
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size32),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.consecutiveDraws),
            color = Color.White,
            fontSize = fixedFontSize(16.sp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.label,
        )
        // The stepper is given 90% of the width left to it, and the three callbacks are forwarded
        // unchanged.
        FireblazePlayIncrementsRow(
            item = item,
            onDecrementClicked = onDecrementClicked,
            onValueClicked = onValueClicked,
            onIncrementClicked = onIncrementClicked,
            modifier = Modifier.fillMaxWidth(0.9f)
        )
    }
}

/**
 * Draws the place-bet bar, with an optional count badge at the start and the total label centered.
 * The caller's weight modifier comes first, then the bar takes 95% of the width and aims for a 9:1
 * width-to-height ratio.
 */
@Composable
private fun drawPlaceBetButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    count: Int,
    label: String,
    onClick: () -> Unit,
) {
    val clickableButtonColor = getAppColors().buttonBackground

    // clip comes before the click and background modifiers, so both the touch feedback and the
    // fill follow the rounded corners. When enabled is false no clickable is added, so taps do
    // nothing and only the disabled colour is drawn.
    Box(
        modifier = modifier
            .fillMaxWidth(0.95f)
            .aspectRatio(9f)
            .clip(
                RoundedCornerShape(Dimensions.size2)
            )
            .ifElse(
                condition = enabled,
                ifable = {
                    clickable {
                        onClick()
                    }
                        .background(clickableButtonColor)
                },
                elseable = {
                    background(ColorPalette.disabledButton)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Children of a Box overlap, so align(CenterStart) pins the badge to the start edge while
        // contentAlignment keeps the label centered.
        if (enabled) {
            Column(
                modifier = Modifier
                    .padding(start = Dimensions.size2)
                    .fillMaxWidth(0.08f)
                    .aspectRatio(1.1f)
                    .clip(RoundedCornerShape(Dimensions.size2))
                    .background(Color.White)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$count",
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.counter,
                )
            }
        } else {
            // The disabled branch draws nothing visible; the Spacer only fills the badge's width
            // slot and does not shift the centered label.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.08f)
            )
        }
        // The formatted total is inserted as the argument of the place-bet string, and this label
        // is shown whether or not the bar is enabled.
        Text(
            text = stringResource(ResourceIds.placeBetTotal, label),
            color = Color.White,
            fontSize = fixedFontSize(16.sp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button,
        )
    }
}
