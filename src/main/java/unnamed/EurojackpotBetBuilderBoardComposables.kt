/*
 * Composables that build the Eurojackpot bet-builder screen, with a scrolling area above a fixed
 * footer. The scrolling area holds a row of play-function toggles, an animated systems grid, and
 * either the normal and special ball boards or their statistic views. All data comes in as Compose
 * State objects and lists, and every click goes out through callbacks, often with a board tag
 * added. The only state held locally is the open or closed flag of each statistic dropdown.
 * EurojackpotBoardsContent is the entry point that reads the State values, chooses which content
 * to show and wires the callbacks to the private helpers below it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Lays out the balls in a FlowRow that wraps after 10 per row, so 50 balls give 5 full rows. Each
 * ball gets weight 1f and a 1:1 aspect ratio, so the balls in a row share its width and stay
 * square before being clipped to a circle.
 */
@Composable
private fun Board(
    balls: List<SelectionOption>,
    onBallClick: (SelectionOption) -> Unit,
) = FlowRow(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
    verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
    maxItemsInEachRow = 10,
) {
    balls.forEach { ball ->
        val drawBackground = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(CircleShape)
            .drawBehind {
                // The ball colour is read inside the draw lambda, so the fill uses the colour held
                // at draw time.
                drawCircle(ball.color.value)
            }
        // The click is passed on unchanged, so the caller decides what selecting a ball means.
        ModifiableBall(drawBackground, item = ball) { item -> onBallClick(item) }
    }
}

// Helper showing button based on enabled or disabled
@Composable
private fun EurojackpotAddColumnButton(
    isEnabled: State<Boolean>,
    onClick: () -> Unit,
) {
    // Two colours are passed as a gradient pair. When enabled, both are the theme's selection
    // colour, which gives a flat fill. When disabled, they are the two disabled shades.
    val accent = appColors().selection
    // Keyed on the enabled flag, so the colour list is rebuilt only when the button switches
    // between enabled and disabled.
    val addColumnColors = remember(isEnabled.value) {
        if (isEnabled.value) {
            listOf(
                accent,
                accent,
            )
        } else {
            listOf(
                ThemeColors.DisabledLight,
                ThemeColors.Disabled,
            )
        }
    }
    // The 6.5 aspect ratio makes the height follow the width, for example a 325dp-wide button is
    // 50dp tall.
    GradientButton(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(6.5f),
        text =
            stringResource(
                R.string.addColumn,
            ),
        gradientColors = addColumnColors,
        fontSize = 20.sp.adjusted(),
        enabled = isEnabled.value,
        onClick = {
            onClick()
        },
    )
}

// Helper showing summary
@Composable
private fun EurojackpotBetBuilderDetailsItem(
    labelRes: Int,
    value: State<String>,
    color: Color = ThemeColors.TextPrimary,
) = Row(
    modifier =
        Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.itemSpacing),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The label takes 65% of the row and the value takes 35%, so a 300dp row splits into 195dp and
    // 105dp. Both texts are kept to one line and auto-sized rather than wrapped.
    AutoSizeText(
        text = stringResource(labelRes),
        modifier = Modifier.weight(0.65f),
        textSize = 20.sp.adjusted(),
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = MaterialTheme.typography.headlineSmall,
    )

    // The value is read from its State here, so this row recomposes when the areas count or the
    // cost changes.
    AutoSizeText(
        text = value.value,
        textSize = 20.sp.adjusted(),
        modifier = Modifier.weight(0.35f),
        color = color,
        textAlign = TextAlign.End,
        maxLines = 1,
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * Shows the normal board and then the special board, each under its own header. The current system
 * selection text is inserted into the normal header through a format string, and each board's
 * clicks go to its own callback.
 */
@Composable
private fun EurojackpotBoardContent(
    headerText: State<String>,
    normalSelections: State<List<SelectionOption>>,
    specialSelections: State<List<SelectionOption>>,
    onNormalNumberSelected: (SelectionOption) -> Unit,
    onSpecialNumberSelected: (SelectionOption) -> Unit,
) {
    // Normal number header and balls
    EurojackpotBoardHeader(
        modifier = Modifier.padding(vertical = Dimensions.contentSpacing),
        color = ThemeColors.NormalAccent,
        title = stringResource(R.string.normal),
        subtitle = stringResource(R.string.normalHeaderCount, headerText.value),
    )

    // Normal balls come from normalSelections and report to onNormalNumberSelected only.
    Board(
        balls = normalSelections.value,
        onBallClick = { item ->
            onNormalNumberSelected(item)
        },
    )
    // Special number header and balls
    EurojackpotBoardHeader(
        modifier = Modifier.padding(vertical = Dimensions.contentSpacing),
        color = ThemeColors.TextPrimary,
        title = stringResource(R.string.normal),
        subtitle = stringResource(R.string.specialHeader),
        showSubtitleLabel = true,
    )

    // Special balls come from specialSelections and report to onSpecialNumberSelected only.
    Board(
        balls = specialSelections.value,
        onBallClick = { item ->
            onSpecialNumberSelected(item)
        },
    )
}

/**
 * Builds a single annotated text from up to three styled spans. The title comes first, in bold
 * primary colour with a trailing space. The optional label and the subtitle follow in the passed
 * accent colour and normal weight.
 */
@Composable
private fun EurojackpotBoardHeader(
    modifier: Modifier = Modifier,
    color: Color,
    title: String,
    subtitle: String,
    showSubtitleLabel: Boolean = false,
) {
    val annotated =
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = ThemeColors.TextPrimary,
                    fontSize = 16.sp.adjusted(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.HeaderTitle,
                ),
            ) {
                // The trailing space keeps the title apart from whatever span follows.
                append("$title ")
            }
            // Only the special header asks for the extra label, so the normal header reads as
            // title followed by subtitle.
            if (showSubtitleLabel) {
                withStyle(
                    SpanStyle(
                        color = color,
                        fontWeight = FontWeight.Normal,
                    ),
                ) {
                    append(stringResource(R.string.specialLabel), " ")
                }
            }
            // The subtitle uses its own font family, while the optional label keeps the default
            // font.
            withStyle(
                SpanStyle(
                    color = color,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.HeaderSubtitle,
                ),
            ) {
                append(subtitle)
            }
        }

    Text(
        text = annotated,
        modifier = modifier,
    )
}

/**
 * Public screen body, 95% of the available width with padding on three sides. The inner column
 * takes weight 1f, so it fills whatever height the footer leaves and scrolls on its own. This
 * keeps the footer and its add button fixed at the bottom.
 */
@Composable
fun EurojackpotBoardsContent(
    statisticsVisibility: State<Boolean>,
    systemVisibility: State<Boolean>,
    systemSelection: State<String>,
    normalSelections: State<List<SelectionOption>>,
    specialSelections: State<List<SelectionOption>>,
    systemSelections: List<EurojackpotSystemItem>,
    normalStatisticSelectionList: List<StatisticItem>,
    specialStatisticSelectionList: List<StatisticItem>,
    numberOfAreas: State<String>,
    cost: State<String>,
    addAreaEnabled: State<Boolean>,
    deletePlayFunctionTintColor: State<Color>,
    onNormalNumberSelected: (SelectionOption) -> Unit,
    onSpecialNumberSelected: (SelectionOption) -> Unit,
    onButtonBoardClicked: () -> Unit,
    onSystemSelected: (EurojackpotSystemItem) -> Unit,
    onPlayFunctionClicked: (IconToggleConfig) -> Unit,
    onStatisticTypeSelected: (BoardType, StatisticItem) -> Unit,
) = Column(
    modifier =
        Modifier
            .fillMaxWidth(0.95f)
            .padding(
                start = Dimensions.contentSpacing,
                top = Dimensions.contentSpacing,
                end = Dimensions.contentSpacing,
            ),
) {
    Column(
        modifier =
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // The toggle configs are rebuilt on every recomposition from the current visibility and
        // tint values. The picker toggle is always created untoggled, while the second and third
        // toggles mirror the systems and statistics visibility.
        val games =
            listOf(
                ToggleWithPicker(isToggled = false),
                ToggleItem2(systemVisibility.value),
                ToggleItem(statisticsVisibility.value),
                DefaultConfig(),
                RandomItem(
                    deletePlayFunctionTintColor.value,
                ),
            )

        // Each tapped config is passed back as is, and the caller works out which function it was.
        PlayFunctions(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.contentSpacing),
            list =
            games,
            onClick = { item -> onPlayFunctionClicked(item) },
        )

        // The systems grid expands and collapses vertically over 200 ms when systemVisibility
        // changes, instead of appearing at once.
        AnimatedVisibility(
            visible = systemVisibility.value,
            enter = expandVertically(animationSpec = tween(200)),
            exit = shrinkVertically(animationSpec = tween(200)),
        ) {
            SystemsBoard(
                selections = systemSelections,
                onNumberSelected = onSystemSelected,
            )
        }

        // When statistics are hidden, the plain boards are shown; otherwise the statistic views
        // replace them. Both branches read the same normal and special selection states and use
        // the same selection callbacks, so picked numbers carry over when switching.
        if (statisticsVisibility.value.not()) {
            EurojackpotBoardContent(
                headerText = systemSelection,
                normalSelections = normalSelections,
                specialSelections = specialSelections,
                onNormalNumberSelected = { item -> onNormalNumberSelected(item) },
                onSpecialNumberSelected = { item -> onSpecialNumberSelected(item) },
            )
        } else {
            // Statistic type changes are passed on together with the board type supplied by the
            // statistic view.
            EurojackpotStatisticBoardContent(
                normalSelections = normalSelections,
                specialSelections = specialSelections,
                normalStatisticSelectionList = normalStatisticSelectionList,
                specialStatisticSelectionList = specialStatisticSelectionList,
                onStatisticTypeSelected = { boardType, item ->
                    onStatisticTypeSelected(boardType, item)
                },
                onNormalNumberSelected = { item -> onNormalNumberSelected(item) },
                onSpecialNumberSelected = { item -> onSpecialNumberSelected(item) },
            )
        }
    }

    // Footer with summary and Add Column button
    EurojackpotFooter(
        areas = numberOfAreas,
        addAreaEnabled = addAreaEnabled,
        cost = cost,
        onAddColumn = { onButtonBoardClicked() },
    )
}

/**
 * A divider, the areas count, the cost and the add-column button, stacked at the bottom of the
 * screen. All three rows key their look off addAreaEnabled, so disabling the add action also greys
 * out both summary values.
 */
@Composable
private fun EurojackpotFooter(
    areas: State<String>,
    addAreaEnabled: State<Boolean>,
    cost: State<String>,
    onAddColumn: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = Dimensions.contentSpacing),
    ) {
        HorizontalDivider(
            color = ThemeColors.Divider,
        )
        // The areas count uses the primary text colour when adding is enabled and the disabled
        // colour otherwise.
        EurojackpotBetBuilderDetailsItem(
            labelRes = R.string.footerAreas,
            value = areas,
            color = if (addAreaEnabled.value) ThemeColors.TextPrimary else ThemeColors.Disabled,
        )
        // The cost is shown in the theme's selection colour while adding is enabled.
        EurojackpotBetBuilderDetailsItem(
            labelRes = R.string.footerCost,
            value = cost,
            color = if (addAreaEnabled.value) appColors().selection else ThemeColors.Disabled,
        )
        // The same enabled State drives the button, so it matches the greyed summary values above
        // it.
        EurojackpotAddColumnButton(addAreaEnabled) {
            onAddColumn()
        }
    }
}

/**
 * For each board, shows a header with a statistic-type dropdown and then that board's balls in an
 * OvalBallsRow with at most 5 per row. The header callbacks tag the chosen statistic with
 * EUROJACKPOT_NORMAL or EUROJACKPOT_SPECIAL, so one callback serves both boards.
 */
@Composable
private fun EurojackpotStatisticBoardContent(
    normalSelections: State<List<SelectionOption>>,
    specialSelections: State<List<SelectionOption>>,
    normalStatisticSelectionList: List<StatisticItem>,
    specialStatisticSelectionList: List<StatisticItem>,
    onStatisticTypeSelected: (BoardType, StatisticItem) -> Unit,
    onNormalNumberSelected: (SelectionOption) -> Unit,
    onSpecialNumberSelected: (SelectionOption) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
    ) {
        EurojackpotStatisticHeader(
            titleRes = R.string.normalStatisticHeader,
            items = normalStatisticSelectionList,
            onItemSelected = { item -> onStatisticTypeSelected(BoardType.EUROJACKPOT_NORMAL, item) },
        )
        // Normal balls
        OvalBallsRow(
            maxItemsInEachRow = 5,
            selections = normalSelections.value,
            onSelect = { item ->
                onNormalNumberSelected(item)
            },
        )

        EurojackpotStatisticHeader(
            titleRes = R.string.specialStatisticHeader,
            items = specialStatisticSelectionList,
            onItemSelected = { item -> onStatisticTypeSelected(BoardType.EUROJACKPOT_SPECIAL, item) },
        )
        OvalBallsRow(
            maxItemsInEachRow = 5,
            selections = specialSelections.value,
            onSelect = { item ->
                onSpecialNumberSelected(item)
            },
        )
    }
}

/**
 * A title next to a rounded chip that shows the current statistic type and opens a dropdown of
 * every item in the list. The expanded flag is remembered per header, so the normal and special
 * dropdowns open independently.
 */
@Composable
private fun EurojackpotStatisticHeader(
    titleRes: Int,
    items: List<StatisticItem>,
    onItemSelected: (StatisticItem) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        AutoSizeText(
            text = stringResource(titleRes),
            modifier = Modifier.padding(bottom = Dimensions.itemSpacing),
            textSize = 16.sp.adjusted(),
            style = MaterialTheme.typography.titleLarge,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
        ) {
            // The background and the clip share the same 32dp rounded shape, so the click ripple
            // stays inside the chip's outline. Each tap flips the dropdown between open and
            // closed.
            Row(
                modifier =
                Modifier
                    .background(
                        color = ThemeColors.SelectorBackground,
                        shape = RoundedCornerShape(32.dp),
                    )
                    .clip(RoundedCornerShape(32.dp))
                    .clickable { expanded.value = !expanded.value }
                    .padding(horizontal = Dimensions.chipPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the label of the first item whose selected value is true. The list must
                // contain at least one selected item, because first throws NoSuchElementException
                // when none match.
                AutoSizeText(
                    text = stringResource(items.first { it.selected.value }.label),
                    modifier = Modifier.padding(bottom = Dimensions.itemSpacing),
                    textSize = 16.sp.adjusted(),
                    color = ThemeColors.TextPrimary,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The arrow is decorative, so it has no content description.
                Icon(
                    painter = painterResource(R.drawable.dropdownArrow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = ThemeColors.TextPrimary,
                )
            }

            // Tapping outside or pressing back closes the menu through onDismissRequest. SecureOn
            // sets the secure window flag on the popup, which blocks screenshots and screen
            // recording while the menu is open.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                properties =
                PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    securePolicy = SecureFlagPolicy.SecureOn,
                ),
            ) {
                // Lists every item in the given order, including the one already selected.
                items.forEachIndexed { index, item ->
                    Text(
                        text = stringResource(item.label),
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The selection is reported before the menu closes. This header
                                // does not change which item is marked selected, so the chip
                                // updates only when the caller's data does.
                                onItemSelected(item)
                                expanded.value = false
                            }
                            .padding(horizontal = Dimensions.contentSpacing),
                        color = ThemeColors.TextPrimary,
                        fontSize = 18.sp.adjusted(),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Spacers go only between items, so 3 items get 2 spacers and nothing is added
                    // after the last one.
                    if (index < items.lastIndex) {
                        Spacer(modifier = Modifier.height(Dimensions.contentSpacing))
                    }
                }
            }
        }
    }
}

/**
 * Same wrapping layout as the ball board, with 10 per row, equal weights and square cells. It also
 * adds horizontal board padding, clips each cell with SystemBallShape and fills it with a
 * rectangle in the item's colour.
 */
@Composable
fun SystemsBoard(
    selections: List<EurojackpotSystemItem>,
    onNumberSelected: (EurojackpotSystemItem) -> Unit,
) = FlowRow(
    modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.boardPadding),
    horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
    verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
    maxItemsInEachRow = 10,
) {
    selections.forEach { ball ->
        val drawBackground = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(SystemBallShape)
            .drawBehind {
                drawRect(ball.color.value)
            }
        // The clicked item is cast back to EurojackpotSystemItem so the callback receives the
        // system item type.
        ModifiableBall(
            drawBackground,
            item = ball,
            onSelect = { systemBall -> onNumberSelected(systemBall as EurojackpotSystemItem) },
        )
    }
}
