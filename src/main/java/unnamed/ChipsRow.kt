/*
 * Draws a horizontally scrolling row of filter chips with Compose. ChipsRow wraps the chip list in
 * remembered derived state, which swaps in placeholder chips while disabled. It starts a scroll
 * effect that brings the selected chip into view and emits one ChipFilter per chip inside a
 * LazyRow. ChipFilter picks each color from ChipsRowColors by whether the chip is the selected
 * one. It shows at most one icon, then the name and an optional count badge. Tapping an enabled
 * chip runs onSelected, onDismiss and onAfterSelect in that order.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Default no-op callbacks
private fun ignoreStringArg(it: String) { /* no-op */ }

// While disabled, the placeholder chip list replaces the given one
private fun chipListOrEmpty(disabled: Boolean, chips: ListSlice<ChipModel>): ListSlice<ChipModel> =
    if (disabled) TestDataFactory.createDummyCompetitions() else chips
/**
 * Reading the value here during composition subscribes the caller to the derived chip list.
 */
private fun currentChipList(chipsState: State<ListSlice<ChipModel>>): ListSlice<ChipModel> = chipsState.value
private fun noOpEvent() { /* no-op */ }

/**
 * Applied to chips whose model says they are not enabled, drawing them at half opacity.
 */
private fun dimModifier(modifier: Modifier): Modifier = modifier.alpha(0.5f)
/**
 * The toggleable state mirrors the selected flag, so accessibility services report the chip as on
 * or off. Any change of that state is routed to onChipSelected.
 */
private fun selectableChipModifier(
    selectable: Boolean,
    onSelected: (String) -> Unit,
    chip: ChipModel,
    onDismiss: () -> Unit,
    onAfterSelect: (String) -> Unit,
    modifier: Modifier,
): Modifier = modifier.toggleable(
    value = selectable,
    onValueChange = { onChipSelected(onSelected, chip, onDismiss, onAfterSelect, it) },
)

/**
 * Both string callbacks receive the chip name. ChipsRow wraps them so its own callbacks get the
 * chip id instead.
 */
private fun onChipSelected(
    onSelected: (String) -> Unit,
    chip: ChipModel,
    onDismiss: () -> Unit,
    onAfterSelect: (String) -> Unit,
    selected: Boolean,
) {
    onSelected(chip.name)
    onDismiss()
    onAfterSelect(chip.name)
}

/**
 * The selectable flag means "this chip is the selected one": it picks the selected border, text,
 * container and count colors. Disabled shows placeholders and blocks clicks.
 */
@Composable
fun ChipFilter(
    chip: ChipModel,
    testTag: String,
    onSelected: (String) -> Unit,
    onDismiss: () -> Unit = { noOpEvent() },
    onAfterSelect: (String) -> Unit = { ignoreStringArg(it) },
    selectable: Boolean = false,
    disabled: Boolean = false,
    theme: ThemeMode = ThemeMode.LIGHT,
    colors: ChipsRowColors = ChipsRowDefaults.chipColors(theme),
    shape: Shape = AppShapes.pillShape,
    textStyle: TextStyle = SBTheme.typography.labelLarge,
    backgroundColor: Color = Color.Unspecified,
) {
    val border = BorderStroke(
        width = 1.dp,
        color = if (selectable) colors.selectedBorderColor else colors.borderColor
    )
    val contentColor = if (selectable) colors.selectedTextColor else colors.textColor
    val containerColor = if (selectable) colors.selectedContainerColor else colors.containerColor
    val countBackgroundColor = if (selectable) colors.selectedCountBackgroundColor else colors.countBackgroundColor
    val countTextColor = if (selectable) colors.selectedCountTextColor else colors.countTextColor
    // Click handling comes after clip, so its indication stays inside the shape. It comes before
    // the 40dp minimum height and the 12/8dp padding, so the whole padded chip is the touch
    // target. It is attached only when the chip is enabled and the row is not disabled.
    val chipModifier = Modifier
        .testTag(testTag)
        .modifyIf(!chip.enabled) { dimModifier(this) }
        .background(color = containerColor, shape = shape)
        .border(border = border, shape = shape)
        .clip(shape)
        .modifyIf(chip.enabled && !disabled) {
            selectableChipModifier(selectable, onSelected, chip, onDismiss, onAfterSelect, this)
        }
        .heightIn(min = 40.dp)
        .padding(horizontal = 12.dp, vertical = 8.dp)
        .placeholderIf(disabled, backgroundColor)

    Row(
        modifier               = chipModifier,
        horizontalArrangement  = Arrangement.spacedBy(4.dp),
        verticalAlignment      = Alignment.CenterVertically
    ) {
        // Icon precedence is sport icon, then local drawable, then remote URL, and at most one is
        // drawn. Only the local drawable is tinted with the text color.
        if (chip.isSportIcon) {
            val context = LocalContext.current
            // Only the chip id and the selection are remember keys. A theme or context change
            // alone keeps the previously resolved icon resource.
            val iconRes by remember(chip.id, selectable) {
                mutableIntStateOf(
                    ColorResolver.iconResFor(chip, selectable, theme, context)
                )
            }
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .placeholderIf(disabled, backgroundColor)
            )

        } else if (chip.icon != null) {
            Image(
                painter = painterResource(id = chip.icon!!),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .placeholderIf(disabled, backgroundColor),
                colorFilter = ColorFilter.tint(contentColor)
            )
        } else if (chip.iconUrl != null) {
            RemoteIcon(
                chip.iconUrl!!,
                Modifier
                    .size(22.dp)
                    .placeholderIf(disabled, backgroundColor)
            )
        }
        // The name is kept to one line and ellipsized when the chip is too narrow.
        Text(
            text     = chip.name,
            modifier = Modifier
                .wrapContentWidth()
                .placeholderIf(disabled, backgroundColor),
            color    = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style    = textStyle
        )
        // The badge exists only for a non-null count. The count string is centered in a 24dp
        // circle.
        chip.count?.let { countValue ->
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(color = countBackgroundColor, shape = CircleShape)
                    .size(24.dp)
                    .placeholderIf(disabled, backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text  = countValue,
                    color = countTextColor,
                    style = SBTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * The selectable parameter is not forwarded to the chips. It only chooses between centered
 * animated scrolling and an instant jump to the selected chip.
 */
@Composable
fun ChipsRow(
    chipList: ListSlice<ChipModel>,
    selectedChip: ChipModel,
    onSelected: (String) -> Unit,
    testTag: String,
    modifier:  Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    list: List<Any>? = null,
    onDismiss: () -> Unit = { noOpEvent() },
    onAfterSelect: (String) -> Unit = { ignoreStringArg(it) },
    selectable: Boolean = false,
    disabled: Boolean = false,
    theme: ThemeMode = ThemeMode.LIGHT,
    colors: ChipsRowColors = ChipsRowDefaults.chipColors(theme),
    shape: Shape = AppShapes.pillShape,
    backgroundColor: Color = Color.Unspecified,
) {
    // Both chipList and disabled are remember keys, so a new derived state is built whenever
    // either one changes.
    val chipsState = remember(chipList, disabled) {
        derivedStateOf {
            chipListOrEmpty(disabled, chipList)
        }
    }

    // The effect receives the resolved list, so while disabled the selected chip is looked up
    // among the placeholder chips.
    ChipRowSideEffects(selectedChip, list, currentChipList(chipsState), selectable, listState)
    LazyRow(
        modifier = modifier,
        state            = listState,
        contentPadding   = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The LazyListScope receiver is passed explicitly so that item building can live in a
        // plain function.
        buildChipItems(chipsState, selectedChip, testTag, colors, onSelected, onDismiss, onAfterSelect, disabled, theme, shape, backgroundColor, this)
    }
}

@Composable
private fun ChipRowSideEffects(
    chip: ChipModel,
    list: List<Any>?,
    chips: List<ChipModel>,
    centerOnSelect: Boolean,
    listState: LazyListState
) {
    // The list's elements are spread as separate keys, so changing any element restarts the
    // scroll. With a null list, only the selected chip and the chips list are keys. The chips list
    // is captured when the effect launches.
    LaunchedEffect(chip, chips, *(list?.toTypedArray() ?: emptyArray())) {
        // Chips for which ColorResolver.shouldScrollTo returns false leave the scroll position
        // untouched.
        if (!ColorResolver.shouldScrollTo(chip)) return@LaunchedEffect
        // indexOf relies on ChipModel equality, while the row marks selection by id. A selected
        // chip equal by id but not by equals is highlighted without being scrolled to.
        val idx = chips.indexOf(chip)
        // A selected chip missing from the list yields -1, and no scrolling happens.
        if (idx < 0) return@LaunchedEffect
        // For example, idx 5 with centering off jumps so that item 5 becomes the first visible
        // item. With centering on, the row animates item 5 toward the middle.
        if (centerOnSelect) listState.animateScrollToItemCentered(idx)
        else listState.scrollToItem(idx)
    }
}

/**
 * Builds one ChipFilter per chip in the current list. Each chip's callbacks are wrapped to pass
 * the chip id rather than its name.
 */
private fun buildChipItems(
    chipsState: State<ListSlice<ChipModel>>,
    selectedChip: ChipModel,
    testTag: String,
    colors: ChipsRowColors,
    onSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    onAfterSelect: (String) -> Unit,
    disabled: Boolean,
    theme: ThemeMode,
    shape: Shape,
    backgroundColor: Color,
    scope: LazyListScope
) {
    val list = currentChipList(chipsState)
    scope.itemsIndexed(list) { i, item ->
        val selected = selectedChip.id == item.id
        // Tags carry the item position, for example "sports" gives "sports_0", "sports_1" and so
        // on. Reordering the list therefore moves tags between chips.
        val tag = "${testTag}_$i"
        ChipFilter(
            chip            = item,
            testTag         = tag,
            onSelected      = { onSelected(item.id) },
            onDismiss       = onDismiss,
            onAfterSelect   = { onAfterSelect(item.id) },
            selectable      = selected,
            disabled        = disabled,
            theme           = theme,
            colors          = colors,
            shape           = shape,
            textStyle       = if (selected) colors.selectedTextStyle ?: colors.textStyle else colors.textStyle,
            backgroundColor = backgroundColor
        )
    }
}
