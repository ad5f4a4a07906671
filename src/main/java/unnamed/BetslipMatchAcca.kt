/*
 * Renders a collapsible panel for a match-accumulator betslip, with a header, one row per
 * selection, an optional status message and a build-bet button. The only local state is the
 * remembered `isExpanded` flag, which the header icon toggles and which controls both the list and
 * the arrow rotation. The betslip model's `state` decides the message text and whether the button
 * can be used. Any closed selection also disables the button. `betLoadingState` swaps the button
 * label for a spinner. Clearing, removing and building are passed back to the caller through the
 * callbacks, so this composable does not change the selection list itself.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

@Composable
fun BetslipMatchAcca(
    matchAccaBetslipList: BetSlipMatchAccaModel,
    matchAccaSelections: ImmutableList<EventOutcome>,
    betLoadingState: LoadState3,
    betLoadingIndicatorSize: Dp,
    theme: OverAskTheme,
    clearMatchAcca: () -> Unit,
    removeMatchAcca: (EventOutcome) -> Unit,
    buildBet: () -> Unit
) {
    // The panel starts expanded. `remember` keeps the flag across recompositions but not across
    // configuration changes. The 180° and 0° rotation values flip the header arrow as the flag
    // toggles.
    var isExpanded by remember { mutableStateOf(true) }
    val arrowRotation = if (isExpanded) 180f else 0f
    // This is false for an empty list, so an empty selection alone does not disable the button
    // through this check.
    val containsClosedOutcome = matchAccaSelections.any { it.isClosedForBetting() }
    // Any state other than `CLEAN` shows the lock message and disables the button.
    val isClean = matchAccaBetslipList.state == SelectionStatus.CLEAN
    val focusManager = LocalFocusManager.current

    // The 400dp cap bounds the whole panel. The bottom padding equal to `betLoadingIndicatorSize`
    // keeps that much space free below the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 400.dp)
            .background(theme.backgroundColor)
            .padding(bottom = betLoadingIndicatorSize),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Tapping the panel clears focus without a ripple
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { focusManager.clearFocus() },
        ) {
            // The odds appear only when the decimal is non-empty, shown as "@" plus the value; a
            // changed price swaps the header background for the highlight colour.
            BetslipHeader(
                text = stringResource(R.string.match_acca_selections_count, matchAccaSelections.size),
                subtitle = if (matchAccaBetslipList.decimal.isNotEmpty()) "@${matchAccaBetslipList.decimal}" else null,
                clearAllClicked = clearMatchAcca,
                onIconClicked = { isExpanded = !isExpanded },
                iconRotation = arrowRotation,
                displaySettingsIcon = false,
                theme = theme,
                bgColor = theme.backgroundColor.takeUnless { matchAccaBetslipList.priceChange }
                    ?: theme.highlightBgColor,
            )

            BetslipDivider(theme = theme)

            if (isExpanded) {
                // `fill = false` lets the list be only as tall as its items while still giving up
                // space. Under the 400dp cap, the status message and button stay visible and the
                // list scrolls instead.
                LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                    // Each outcome adds two lazy items, its row and a divider beneath it. No keys
                    // are given, so items are identified by position.
                    matchAccaSelections.forEach { outcome ->
                        item {
                            // Each row collects its own suspension flow while the lifecycle is
                            // active. A suspended row fades only its text column to 0.4 alpha, so
                            // the remove icon stays at full opacity and stays clickable.
                            val isSuspended by outcome.suspendedState.collectAsStateWithLifecycle()
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .alpha(if (isSuspended) 0.4f else 1f),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Text(
                                        text = outcome.description,
                                        style = AppTheme.typography.heading,
                                        color = AppTheme.colors.textPrimary,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    Text(
                                        text = outcome.marketName,
                                        style = AppTheme.typography.body,
                                        color = AppTheme.colors.textPrimary,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }

                                // Both columns take weight 1f, so the text and the remove icon
                                // each get half the row width.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.End,
                                ) {
                                    // The icon has no content description, so accessibility
                                    // services get no label for the remove action.
                                    Image(
                                        painter = painterResource(R.drawable.ic_remove_selection),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable { removeMatchAcca(outcome) },
                                        colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary),
                                    )
                                }
                            }
                        }

                        item {
                            BetslipDivider(theme = theme)
                        }
                    }
                }
            }

            // This box is shown for every state except `CLEAN`.
            if (!isClean) {
                Box(
                    modifier = Modifier
                        .background(AppTheme.colors.lockMessageBackground)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        modifier = Modifier.padding(4.dp),
                        text = stringResource(
                            when (matchAccaBetslipList.state) {
                                // Both specific states get their own message. Any other non-clean
                                // state falls back to the generic unavailable text.
                                SelectionStatus.NOT_ENOUGH_SELECTIONS -> R.string.match_acca_not_enough_selections
                                SelectionStatus.NON_COMBINABLE -> R.string.match_acca_non_combinable
                                else -> R.string.match_acca_unavailable
                            }
                        ),
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // For example, a `CLEAN` slip with one closed outcome gives true && false, which is
            // false, so the button is disabled.
            val betButtonEnabled = isClean && containsClosedOutcome.not()

            // The click handler is added after `clip`, so its touch bounds follow the button
            // shape. When disabled, the box gets no click handler at all and is drawn at 0.4
            // alpha.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .height(48.dp)
                    .clip(CommonShapes.buttonShape())
                    .modifyIf(betButtonEnabled) { clickable(onClick = buildBet) }
                    .modifyIf(betButtonEnabled.not()) { alpha(0.4f) }
                    .background(AppTheme.colors.buttonBackground),
                contentAlignment = Alignment.Center,
            ) {
                // Only `LOADING` replaces the label with a 20dp spinner. Every other load state
                // shows the build-bet text. The click handler depends only on `betButtonEnabled`,
                // not on this state.
                when (betLoadingState) {
                    LoadState3.LOADING -> {
                        LoadingCircle(
                            modifier = Modifier
                                .fillMaxWidth(),
                            size = 20.dp,
                            color = AppTheme.colors.loader,
                            strokeWidth = 2.dp,
                        )
                    }

                    else -> {
                        Text(
                            text = stringResource(R.string.match_acca_build_bet),
                            color = AppTheme.colors.buttonText,
                            style = TypographyStyles.buttonStyle,
                        )
                    }
                }
            }
        }
    }
}
