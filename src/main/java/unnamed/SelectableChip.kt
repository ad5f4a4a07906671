/*
 * Draws fixed-size chips whose fill colour depends on selection, and lays them out in a
 * horizontally scrolling row where items are marked selected by key. SelectableChipRow compares
 * each item's key with selectedKey, sends taps to onItemSelected and scrolls to the selected item
 * whenever selectedKey changes. The caller holds the selection and must pass the new key back for
 * the highlight to move.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

private val ChipWidth = 80.dp
private val ChipHeight = 64.dp

@Composable
fun SelectableChip(
    selected: Boolean,
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    alignment: Alignment = Alignment.Center,
    shape: Shape = SBTheme.shapes.medium,
    backgroundColor: Color = SBTheme.colors.selectedChipBackground(),
    contentColor: Color = SBTheme.colors.unselectedChipBackground(),
    content: @Composable BoxScope.() -> Unit,
) {
    // Fill is backgroundColor when selected and contentColor otherwise. toggleable passes the
    // negated selected value, so a tap on an unselected chip reports true. These modifiers follow
    // the caller's modifier, then size sets ChipWidth by ChipHeight.
    Box(
        modifier = modifier.background(
            color = if (selected) backgroundColor else contentColor,
            shape = shape
        ).toggleable(
            value = selected,
            enabled = enabled,
            onValueChange = onValueChange
        ).size(width = ChipWidth, height = ChipHeight),
        contentAlignment = alignment,
        content = { content() }
    )
}

@Composable
fun <Key, T : KeyedItem<Key>> SelectableChipRow(
    items: ImmutableList<T>,
    selectedKey: Key,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    itemModifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    shape: Shape = SBTheme.shapes.medium,
    backgroundColor: Color = SBTheme.colors.selectedChipBackground(),
    contentColor: Color = SBTheme.colors.unselectedChipBackground(),
    content: @Composable BoxScope.(T, Boolean) -> Unit,
) {
    // This reruns only when selectedKey changes, not when items change. indexOfFirst gives -1 for
    // an absent key, and the > 0 check skips that case and index 0. For example, a key at index 3
    // animates item 3 to the start.
    LaunchedEffect(selectedKey) {
        val selectedKeyIndex = items.indexOfFirst { it.key == selectedKey }
        if (selectedKeyIndex > 0) state.animateScrollToItem(selectedKeyIndex)
    }
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        content = {
            items(
                count = items.size,
                key = { index -> items[index].key },
                contentType = { null }
            ) { index ->
                val item = items[index]
                // Every item whose key equals selectedKey shows as selected; LazyRow also rejects
                // duplicate item keys.
                val selected = selectedKey == item.key
                // The Boolean from toggleable is ignored, so tapping a selected chip calls
                // onItemSelected again rather than deselecting.
                SelectableChip(
                    selected = selected,
                    onValueChange = { onItemSelected(item) },
                    modifier = itemModifier,
                    alignment = alignment,
                    shape = shape,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    content = { content(item, selected) }
                )
            }
        }
    )
}
