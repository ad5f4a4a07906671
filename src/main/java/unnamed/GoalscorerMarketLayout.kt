/*
 * Renders a goalscorer market as two sections, each made of a header row (a title plus up to three
 * column labels) followed by one row per player holding up to three tappable outcome cells. The
 * layout reads the market's goalscorersUiModel, cuts each section to four rows while collapsed,
 * and shows a toggle button only when either section has more than four rows. Headers and player
 * rows share GoalscorerRowScaffold, so the name column and the outcome columns line up across
 * every row. The saved expanded flag drives the visible row lists, the button label and the
 * chevron's rotation.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 * selectedEvents, hotBetOutcomes and addEventToBetSlip are passed down unchanged to every row,
 * where each visible outcome's id is checked against the two lists.
 */
@Composable
fun GoalscorerMarketLayout(
    systemTheme: ThemeMode,
    theme: OutcomeTheme,
    market: MarketGroup,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    val derivedTheme = createEventMarketsTheme(systemTheme)
    // False means collapsed. rememberSaveable keeps the choice across configuration changes,
    // unlike the plain remember used for the derived values below.
    val expandedState = rememberSaveable { mutableStateOf(false) }
    // The first and second lists, the two titles and the three nullable column labels used below
    // all come from this single model.
    val columnsModel = market.goalscorersUiModel.value

    // The angle is 0 when expanded and 180 when collapsed, so the chevron turns half a circle on
    // each toggle and animates between the two.
    val degrees by animateFloatAsState(
        targetValue = if (expandedState.value) 0f else 180f, label = "rotationState"
    )
    // Keyed on both list instances, so it is recomputed only when either list changes. For
    // example, 6 and 3 rows give true, while 4 and 4 give false, because collapsing would hide
    // nothing.
    val hasExtra = remember(columnsModel.first, columnsModel.second) {
        mutableStateOf(columnsModel.first.size > 4 || columnsModel.second.size > 4)
    }
    val isExpanded = expandedState.value
    // While collapsed, each section shows only its first four goalscorers
    val firstState = remember(columnsModel.first, isExpanded) {
        mutableStateOf(if (isExpanded) columnsModel.first else columnsModel.first.take(4))
    }
    // isExpanded is part of the key, so toggling rebuilds both lists. take(4) on a list shorter
    // than four returns the whole list.
    val secondState = remember(columnsModel.second, isExpanded) {
        mutableStateOf(if (isExpanded) columnsModel.second else columnsModel.second.take(4))
    }

    // animateContentSize animates the height change when a toggle adds or removes rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 4.dp, end = 8.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Both headers receive the same three labels, so the label columns line up with the
        // outcome cells of both sections.
        GoalscorerSectionHeader(
            title = columnsModel.firstTitle,
            theme = derivedTheme,
            firstLabel = columnsModel.firstColumnLabel,
            secondLabel = columnsModel.secondColumnLabel,
            thirdLabel = columnsModel.thirdColumnLabel,
        )

        // Each show flag comes from whether that column's label is non-null. A cell therefore
        // appears in a row exactly when its header shows a label, which keeps the cells aligned
        // under the labels.
        firstState.value.forEach { row ->
            GoalscorerRow(
                goalscorer = row,
                showFirst = columnsModel.firstColumnLabel != null,
                showSecond = columnsModel.secondColumnLabel != null,
                showThird = columnsModel.thirdColumnLabel != null,
                selectedEvents = selectedEvents,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = addEventToBetSlip,
                theme = theme,
                eventMarketsTheme = derivedTheme,
            )
        }

        GoalscorerSectionHeader(
            title = columnsModel.secondTitle,
            theme = derivedTheme,
            firstLabel = columnsModel.firstColumnLabel,
            secondLabel = columnsModel.secondColumnLabel,
            thirdLabel = columnsModel.thirdColumnLabel,
        )

        secondState.value.forEach { row ->
            GoalscorerRow(
                goalscorer = row,
                showFirst = columnsModel.firstColumnLabel != null,
                showSecond = columnsModel.secondColumnLabel != null,
                showThird = columnsModel.thirdColumnLabel != null,
                selectedEvents = selectedEvents,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = addEventToBetSlip,
                theme = theme,
                eventMarketsTheme = derivedTheme,
            )
        }

        // Without hidden rows the button is not shown, so the expanded flag cannot change from
        // here.
        if (hasExtra.value) {
            // The label names the action the tap will perform: show less while expanded, show more
            // while collapsed.
            val labelId = if (expandedState.value) R.string.showLess else R.string.showMore
            GoalscorerExpandButton(
                text = stringResource(labelId),
                rotationAngle = degrees,
                theme = derivedTheme,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                onClick = { expandedState.value = !expandedState.value }
            )
        }
    }
}

/**
 * A full-width card with centred text and a small chevron. The caller supplies the rotation angle,
 * so the button holds no state of its own.
 */
@Composable
private fun GoalscorerExpandButton(
    text: String,
    rotationAngle: Float,
    theme: EventMarketsTheme,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(4.dp),
    onClick: () -> Unit,
) {
    // clickable sits on the Card's own modifier, so the whole card area, including its padding, is
    // the tap target.
    Card(
        modifier = modifier
            .background(color = theme.backgroundColor)
            .clickable(onClick = onClick),
        shape = shape,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = theme.rowBackgroundColor)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = theme.buttonTextColor,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyText
            )

            // contentDescription is null because the text beside it already states the action.
            // rotationZ in graphicsLayer turns the 6dp icon at draw time without changing its
            // layout size.
            Image(
                painter = painterResource(IconResources.expandIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .graphicsLayer { rotationZ = rotationAngle }
                    .size(6.dp),
                colorFilter = ColorFilter.tint(theme.textColor)
            )
        }
    }
}

/**
 * Each visible cell is a Box with weight 1 inside the scaffold's outcome area, so three visible
 * cells each get a third of that area and two get half. A hidden column's outcome is never read.
 */
@Composable
private fun GoalscorerRow(
    goalscorer: GoalscorerMarketUiModel,
    showFirst: Boolean,
    showSecond: Boolean,
    showThird: Boolean,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    theme: OutcomeTheme,
    eventMarketsTheme: EventMarketsTheme,
) {
    GoalscorerRowScaffold(
        playerName = goalscorer.playerName,
        modifier = Modifier.fillMaxWidth(),
        color = eventMarketsTheme.textColor,
        content = {
            if (showFirst) {
                // weight is available here because the content lambda runs in the RowScope of the
                // scaffold's inner Row.
                Box(modifier = Modifier.weight(1f)) {
                    Outcome(
                        outcome = goalscorer.firstColumn,
                        isSelected = isOutcomeSelected(selectedEvents, goalscorer.firstColumn.id),
                        isHotBet = isHotBetOutcome(hotBetOutcomes, goalscorer.firstColumn.id),
                        theme = theme,
                        modifier = Modifier.fillMaxWidth(),
                        addEventToBetSlip = addEventToBetSlip,
                        showTitle = false
                    )
                }
            }
            if (showSecond) {
                Box(modifier = Modifier.weight(1f)) {
                    Outcome(
                        outcome = goalscorer.secondColumn,
                        isSelected = isOutcomeSelected(selectedEvents, goalscorer.secondColumn.id),
                        isHotBet = isHotBetOutcome(hotBetOutcomes, goalscorer.secondColumn.id),
                        theme = theme,
                        modifier = Modifier.fillMaxWidth(),
                        addEventToBetSlip = addEventToBetSlip,
                        showTitle = false
                    )
                }
            }
            if (showThird) {
                Box(modifier = Modifier.weight(1f)) {
                    Outcome(
                        outcome = goalscorer.thirdColumn,
                        isSelected = isOutcomeSelected(selectedEvents, goalscorer.thirdColumn.id),
                        isHotBet = isHotBetOutcome(hotBetOutcomes, goalscorer.thirdColumn.id),
                        theme = theme,
                        modifier = Modifier.fillMaxWidth(),
                        addEventToBetSlip = addEventToBetSlip,
                        showTitle = false
                    )
                }
            }
        }
    )
}


/**
 * Lays out one line as a name column of weight 1 beside an outcome area of weight 2. Both headers
 * and player rows use it, so their columns share the same widths.
 */
@Composable
private fun GoalscorerRowScaffold(
    playerName: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.typography.bodyText,
    color: Color = AppTheme.colors.primaryText,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A single line with an ellipsis keeps a long player name from growing the row height or
        // taking width from the outcome cells.
        Text(
            text = playerName,
            modifier = Modifier.weight(1f),
            color = color,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
        // Weight 2 against the name's weight 1 splits the width left after the 8dp gap in a 1:2
        // ratio. For example, a 308dp row leaves 300dp, giving 100dp for the name and 200dp for
        // the outcomes.
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // content runs inside this inner Row, so any weight used in it divides only the
            // outcome area.
            content()
        }
    }
}

/**
 * Reuses the row scaffold with the header text style. The section title takes the name slot, and
 * each non-null label becomes a centred, weight 1 column over the matching outcome cells.
 */
@Composable
private fun GoalscorerSectionHeader(
    title: String,
    theme: EventMarketsTheme,
    firstLabel: String?,
    secondLabel: String?,
    thirdLabel: String?,
    modifier: Modifier = Modifier,
) {
    GoalscorerRowScaffold(
        playerName = title,
        modifier = modifier,
        textStyle = AppTheme.typography.headerText,
        color = theme.textColor,
        content = {
            firstLabel?.let {
                // Labels may wrap to two lines, unlike player names, before an ellipsis is
                // applied. A null label adds no column at all.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = theme.textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.headerText
                )
            }
            secondLabel?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = theme.textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.headerText
                )
            }
            thirdLabel?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = theme.textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.headerText
                )
            }
        }
    )
}
