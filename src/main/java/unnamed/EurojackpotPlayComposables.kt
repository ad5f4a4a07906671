/*
 * Builds the Eurojackpot play screen in Compose from an EurojackpotPlayUiState, sending most
 * clicks back into that state object and the navigation-style ones out through callbacks.
 * EurojackpotPlayScreen stacks a toolbar, a banner and EurojackpotPlayContent. The content has a
 * weighted upper area with a quick pick button, a row of play functions, three collapsible panels
 * and a lazy list of columns. Below it is a fixed-height footer with a consecutive-draws stepper
 * and the submit button. Several fields are read through .value during composition, so a change to
 * any of them recomposes the composable that reads it.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

/**
 * Lays out the play area. Selection logic runs in the uiState callbacks; only column clicks, the
 * select-numbers button and the draws value leave through this function's own parameters.
 */
@Composable
private fun EurojackpotPlayContent(
    uiState: EurojackpotPlayUiState,
    onColumnClicked: (column: EurojackpotColumn) -> Unit,
    onBackClicked: () -> Unit,
    onPlayConsecutiveDrawsValueClicked: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(vertical = Dimensions.spacingSmall),
    ) {
        // Weight 1f gives this column only the height left after the footer is measured, so the
        // stepper and summary button stay pinned to the bottom.
        Column(modifier = Modifier.weight(1f)) {
            // Because aspectRatio comes before padding, the height is one ninth of the full width
            // (360dp wide gives 40dp), and the padding then only insets the content horizontally.
            IconTextButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(9f)
                        .padding(horizontal = Dimensions.horizontalPadding),
                text = stringResource(ResourceIds.playTopButtonLabel),
                icon = R.drawable.playTopButtonIcon,
                containerColor = Color.Unspecified,
                iconTint = ColorPalette.primary,
                textColor = ColorPalette.primary,
                shape = RoundedCornerShape(Dimensions.cornerRadius),
                border = BorderStroke(1.dp, ColorPalette.primary),
                enabled = uiState.quickPickEnabled.value,
                onClick = { uiState.onQuickPickClicked() },
            )
            // The five items are built in this fixed order, each from its current state value, and
            // the clicked item itself is handed to onPlayFunctionClicked, which decides what it
            // toggles.
            PlayFunctions(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(Dimensions.spacingSmall),
                list =
                    listOf(
                        ToggleItem2(uiState.systemVisibility.value),
                        PickerToggleItem(uiState.euroPlayVisibility.value),
                        ToggleItem(uiState.statisticsPlayVisibility.value),
                        DefaultConfig(),
                        RandomItem(uiState.deletePlayFunctionTintColor.value),
                    ),
                onClick = { item -> uiState.onPlayFunctionClicked(item) },
            )
            // The three panels use the same visibility flags that feed the toggle items above, so
            // a toggle's look and its panel's expansion come from one value; all animate over 200
            // ms.
            AnimatedVisibility(
                visible = uiState.systemVisibility.value,
                enter = expandVertically(tween(200)),
                exit = shrinkVertically(tween(200)),
            ) {
                SystemsBoard(uiState.systemSelections) { system -> uiState.onSystemSelected(system) }
            }
            AnimatedVisibility(
                visible = uiState.euroPlayVisibility.value,
                enter = expandVertically(tween(200)),
                exit = shrinkVertically(tween(200)),
            ) {
                EurojackpotCostPlayRow(uiState.costPlaySelections) { costPlay -> uiState.onCostPlaySelected(costPlay) }
            }
            AnimatedVisibility(
                visible = uiState.statisticsPlayVisibility.value,
                enter = expandVertically(tween(200)),
                exit = shrinkVertically(tween(200)),
            ) {
                EurojackpotStatisticsPlayRow(uiState.statisticsSelections) { item -> uiState.onStatisticsPlaySelected(item) }
            }
            // The same remembered scroll state goes to the LazyColumn and to every dismissible
            // column item, so the items see the list's real scroll position.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimensions.spacingMedium),
                state = listState,
            ) {
                // Inside apply, this is uiState, passed explicitly to the LazyListScope extension.
                uiState.apply {
                    buildColumnList(
                        uiState = this,
                        listState = listState,
                        onColumnClicked = onColumnClicked,
                        onBackClicked = onBackClicked,
                    )
                }
            }
        }
        // Footer column with no weight, so it takes its measured height beneath the weighted area.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.spacingSmall),
        ) {
            // The String that the item passes to onValueClicked is dropped here; the outer
            // callback takes no arguments.
            EurojackpotConsecutiveDrawsItem(
                item = uiState.consecutiveDrawsState,
                onConsecutiveDrawsPlusClicked = { uiState.onConsecutiveDrawsPlusClicked() },
                onConsecutiveDrawsMinusClicked = { uiState.onConsecutiveDrawsMinusClicked() },
                onValueClicked = {
                    onPlayConsecutiveDrawsValueClicked()
                },
            )
            // Enabled and highlighted both follow submitButtonState.enabled. The label is the
            // summary text, a space, then the column count, for example the label followed by " 3"
            // for three columns.
            SummaryButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(6.5f)
                        .padding(horizontal = Dimensions.horizontalPadding),
                value = uiState.submitButtonState.cost,
                enabled = uiState.submitButtonState.enabled,
                highlighted = uiState.submitButtonState.enabled,
                label = stringResource(ResourceIds.playSummaryLabel) + " " + uiState.submitButtonState.numberOfColumns.value,
                backgroundColor = Color.Unspecified,
                onClick = { uiState.onPlaceBetClicked() },
            )
        }
    }
}

/**
 * Public entry point for the screen. It passes the banner State object unread, so only the banner
 * composable observes it, and it wraps every callback in a lambda before handing it down.
 */
@Composable
fun EurojackpotPlayScreen(
    uiState: EurojackpotPlayUiState,
    bannerUiState: State<JackpotBannerState?>,
    toolbarUiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onColumnClicked: (EurojackpotColumn) -> Unit,
    onSelectNumbersClicked: () -> Unit,
    onPlayConsecutiveDrawsValueClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The toolbar title is computed from the play title resource on each composition of this
        // column.
        val title = getEurojackpotTitleToolbarUiState(ResourceIds.playToolbarTitle)
        EurojackpotToolbar(
            title = title,
            uiState = toolbarUiState,
            onBackClicked = { onBackClicked() },
            onBluetoothClicked = { onBluetoothClicked() },
            onTopUpClicked = { onTopUpClicked() },
        )
        lobbyBannerItem(
            modifier = Modifier.background(ColorPalette.primary),
            state = bannerUiState,
        )
        // The content's onBackClicked is wired to onSelectNumbersClicked, not to the toolbar's
        // onBackClicked, so the select-numbers button in the list triggers number selection.
        EurojackpotPlayContent(
            uiState = uiState,
            onColumnClicked = { column -> onColumnClicked(column) },
            onBackClicked = { onSelectNumbersClicked() },
            onPlayConsecutiveDrawsValueClicked = { onPlayConsecutiveDrawsValueClicked() },
        )
    }
}

/**
 * Puts the stepper row between two dividers and reads the draws value and the plus/minus flags
 * from the item's state holders.
 */
@Composable
fun EurojackpotConsecutiveDrawsItem(
    item: EurojackpotConsecutiveDrawsUiItem,
    onConsecutiveDrawsPlusClicked: () -> Unit,
    onConsecutiveDrawsMinusClicked: () -> Unit,
    onValueClicked: (String) -> Unit,
) {
    Column {
        HorizontalDivider(modifier = Modifier.padding(bottom = Dimensions.spacingSmall))

        // Reading these values here makes this function recompose whenever the count or the
        // enabled flags change.
        val textValue = item.consecutiveDraws.value

        val plusEnabled = item.isPlusEnabled.value
        val minusEnabled = item.isMinusEnabled.value

        // The value click reads item.consecutiveDraws.value when the click happens, not the
        // textValue captured at composition.
        EurojackpotConsecutiveDrawsRow(
            labelRes = ResourceIds.consecutiveDrawsLabel,
            value = textValue,
            isMinusEnabled = minusEnabled,
            isPlusEnabled = plusEnabled,
            plusClicked = { onConsecutiveDrawsPlusClicked() },
            minusClicked = { onConsecutiveDrawsMinusClicked() },
            onValueClicked = { onValueClicked(item.consecutiveDraws.value) },
        )
        HorizontalDivider(modifier = Modifier.padding(top = Dimensions.spacingSmall))
    }
}

/**
 * Stateless stepper row. It shows the given value, and whether a click counts depends only on the
 * two enabled flags passed in.
 */
@Composable
fun EurojackpotConsecutiveDrawsRow(
    labelRes: Int,
    value: String,
    isMinusEnabled: Boolean,
    isPlusEnabled: Boolean,
    plusClicked: () -> Unit,
    minusClicked: () -> Unit,
    onValueClicked: () -> Unit,
) {
    // Height is width divided by 8.5, measured before the horizontal padding is applied.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(8.5f)
                .padding(horizontal = Dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label weight of 0.75 against the controls' 0.55 gives the label about 58% of the row
        // width (0.75 / 1.3).
        Text(
            modifier = Modifier.weight(0.75f),
            text = stringResource(labelRes),
            color = ColorPalette.accent,
            fontSize = fixedFontSize(18.sp),
            style = MaterialTheme.typography.bodyMedium,
        )

        // Inside, the weights 0.2, 0.6 and 0.2 split the width left after spacing into 20% for
        // each round button and 60% for the value box.
        Row(
            modifier = Modifier.weight(0.55f),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.spacingSmall),
        ) {
            // Minus button: the click is ignored while disabled
            Box(
                modifier =
                    Modifier
                        .weight(0.2f)
                        .aspectRatio(1f)
                        .background(
                            color = if (isMinusEnabled) ColorPalette.accent else ColorPalette.disabled,
                            shape = CircleShape,
                        ).clip(CircleShape)
                        .noRippleClickable { if (isMinusEnabled) minusClicked() }
                        .padding(Dimensions.spacingMedium),
            ) {
                // An unspecified tint keeps the drawable's own colours; the enabled state shows
                // only through the circle background.
                Icon(
                    painter = painterResource(id = R.drawable.minusIcon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }

            // The value box is three times as wide as it is tall, within its 60% share.
            Box(
                modifier =
                    Modifier
                        .weight(0.6f)
                        .aspectRatio(3f)
                        .background(ColorPalette.valueBackground)
                        .padding(vertical = Dimensions.spacingExtraSmall),
            ) {
                // The click target fills the box minus its vertical padding, so nearly the whole
                // value area opens the value callback.
                Text(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .noRippleClickable { onValueClicked() },
                    text = value,
                    color = ColorPalette.accent,
                    fontSize = fixedFontSize(18.sp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // Plus button: the click is ignored while disabled
            Box(
                modifier =
                    Modifier
                        .weight(0.2f)
                        .aspectRatio(1f)
                        .background(
                            color = if (isPlusEnabled) ColorPalette.accent else ColorPalette.disabled,
                            shape = CircleShape,
                        ).clip(CircleShape)
                        .noRippleClickable { if (isPlusEnabled) plusClicked() }
                        .padding(Dimensions.spacingSmall),
            ) {
                // As with minus, an unspecified tint keeps the icon's own colours against the
                // accent or disabled circle.
                Icon(
                    painter = painterResource(id = R.drawable.plusIcon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        }
    }
}

/**
 * Adds either one keyed item per column or a single placeholder, then always one final
 * select-numbers button item, so the list is never empty.
 */
private fun LazyListScope.buildColumnList(
    uiState: EurojackpotPlayUiState,
    listState: LazyListState,
    onColumnClicked: (EurojackpotColumn) -> Unit,
    onBackClicked: () -> Unit,
) {
    if (uiState.columns.isNotEmpty()) {
        // Keying by column id keeps each row's dismiss state and animation tied to its column
        // across deletions and reordering. Compose requires these keys to be unique, so duplicate
        // ids in columns throw.
        items(
            items = uiState.columns,
            key = { it.column.id },
        ) { columnItem ->
            Box(modifier = Modifier.animateItem()) {
                // Deletion goes back into the ui state, while a tap on a column leaves through
                // onColumnClicked.
                EurojackpotDismissiblePlayColumnItem(
                    listState,
                    columnItem,
                    { item -> uiState.onColumnDeleted(item) },
                    { item -> onColumnClicked(item) },
                )
            }
        }
    } else {
        // Shown only when columns is empty, built from emptySelectionsList.
        item {
            // placeholder shown when there are no columns
            EmptyColumnsPlaceholder(uiState.emptySelectionsList)
        }
    }
    // Trailing button item, also animated, so it slides when columns above it are added or
    // removed.
    item {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.spacingMedium, bottom = Dimensions.spacingSmall)
                    .animateItem(),
            contentAlignment = Alignment.Center,
        ) {
            // Half the list width with a 4:1 ratio; a 360dp list gives a 180dp by 45dp button. It
            // shares quickPickEnabled with the top quick pick button, so both are enabled or
            // disabled together.
            IconTextButton(
                modifier =
                    Modifier
                        .fillMaxWidth(0.5f)
                        .aspectRatio(4f),
                text = stringResource(ResourceIds.selectNumbersLabel),
                icon = R.drawable.selectNumbersIcon,
                containerColor = ColorPalette.buttonBackground,
                iconTint = ColorPalette.primary,
                shape = RoundedCornerShape(Dimensions.cornerRadius),
                textColor = ColorPalette.primary,
                enabled = uiState.quickPickEnabled.value,
                onClick = { onBackClicked() },
            )
        }
    }
}
