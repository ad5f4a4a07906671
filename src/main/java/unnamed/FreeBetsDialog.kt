/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists one bet's free-bet
 * tokens and lets the user pick one. The platform cannot dismiss it, so it closes only by calling
 * closeFreeBetsDialog: from a touch above the sheet, from the header arrow, or after a token is
 * picked. The sheet's top edge is stored in yoffset each time it is laid out, and the touch
 * handler on the surrounding Box reads that value. Picking a token always reports the pick through
 * onFreeBetSelected before closing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

@Composable
fun FreeBetsDialog(
    theme: AppTheme,
    betUiItem: BetUiItem,
    allFreeBets: List<FreeBetToken>,
    showValueInText: Boolean,
    closeFreeBetsDialog: () -> Unit,
    onFreeBetSelected: (BetUiItem, FreeBetToken) -> Unit
) {
    // Holds the sheet's top edge in the Box's coordinates, written by onGloballyPositioned below.
    // It starts at 0, so no touch closes the dialog until the sheet has been placed, because a
    // touch with y at or above 0 is not less than 0.
    var yoffset by remember { mutableFloatStateOf(0f) }
    // The screen height is in whole dp. It caps the sheet so that a strip of height dialogTopInset
    // stays above it for the touch-to-close area.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Back press and outside clicks are turned off and onDismissRequest does nothing, so the
    // dialog closes only through closeFreeBetsDialog. With usePlatformDefaultWidth off, the Box
    // can fill the whole window.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                // A touch above the sheet closes the dialog
                .onMotionEvent {
                    // Suppose the sheet's top is recorded at 500: a touch at y 450 closes the
                    // dialog, and a touch at y 600 lands on the sheet and is ignored here.
                    if (it.y < yoffset) {
                        closeFreeBetsDialog()
                    }
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // heightIn with wrapContentHeight lets a short list shrink the sheet. A long list is
            // held at the cap, and the LazyColumn then scrolls inside it.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        min = 0.dp,
                        max = screenHeight.dp - dialogTopInset
                    )
                    .wrapContentHeight()
                    .onGloballyPositioned {
                        // The Box aligns its content to BottomCenter, so this y equals the Box
                        // height minus the sheet height.
                        yoffset = it.positionInParent().y
                    },
                color = theme.backgroundColor
            ) {
                Column {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(theme.headerColor)
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        // The arrow and the title are placed at opposite ends of the header, and
                        // both are vertically constrained to it.
                        val (dropdownIcon, title) = createRefs()

                        Icon(
                            painter = painterResource(R.drawable.ic_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .constrainAs(dropdownIcon) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // fillToConstraints stretches the icon to the header's height,
                                    // which the title text sets.
                                    height = Dimension.fillToConstraints
                                }
                                .rotate(270f)
                                .clickable {
                                    closeFreeBetsDialog()
                                },
                            tint = theme.iconColor
                        )
                        Text(
                            text = stringResource(R.string.free_bets_title),
                            modifier = Modifier.constrainAs(title) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                height = Dimension.fillToConstraints
                            },
                            color = theme.textColor,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // A token is shown if it is selected on this bet, or if the token with the
                    // same id in allFreeBets is not selected or cannot be found. For example, a
                    // token with id 7 that is selected in allFreeBets but not here is hidden. Each
                    // remaining token becomes its own lazy item.
                    LazyColumn(
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        // Hide tokens that are already selected on another bet
                        betUiItem.freeBets.value.filter { it.selected || allFreeBets.firstOrNull { freeBetToken -> freeBetToken.id == it.id }?.selected != true }.forEach { freeBet ->
                            item {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The pick is reported before the dialog closes. This
                                            // row and the radio button below run the same pair of
                                            // calls.
                                            onFreeBetSelected(betUiItem,freeBet)
                                            closeFreeBetsDialog()
                                        }
                                        .padding(horizontal = 16.dp, vertical = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // When showValueInText is set, the token's value, formatted in
                                    // euros, comes before its text. Either way the label is cut to
                                    // two lines with an ellipsis.
                                    Text(
                                        text = if (showValueInText) "${
                                            AmountParser.value(freeBet.value)
                                                .formatEuro()
                                        } ${freeBet.text}" else freeBet.text,
                                        modifier = Modifier.weight(1f)
                                            .padding(end = 4.dp),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.bodyLarge
                                    )
                                    // The fixed 30dp box keeps the radio button the same size in
                                    // every row, whatever the label's length.
                                    Box(
                                        modifier = Modifier.size(30.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The button shows this bet's current selection. Tapping
                                        // an already selected token still calls onFreeBetSelected,
                                        // so what happens then depends on that callback.
                                        RadioButton(
                                            selected = freeBet.selected,
                                            onClick = {
                                                onFreeBetSelected(betUiItem,freeBet)
                                                closeFreeBetsDialog()
                                            },
                                            colors = RadioButtonDefaults.colors(
                                                selectedColor = MaterialTheme.colorScheme.primary,
                                                unselectedColor = MaterialTheme.colorScheme.secondary
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
