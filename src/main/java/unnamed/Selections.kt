/*
 * Renders a list of selectable header options followed by a confirm button, keeping the picked
 * header and the button's enabled flag as local Compose state. A row tap updates both states and
 * reports the picked header to the caller straight away, while the confirm button sends the last
 * picked header to the submit callback. The radio marks come from each item's own isSelected flag,
 * so the caller must rebuild the list to move the mark.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
@Suppress("FunctionNaming", "MagicNumber")
fun Selections(
    selectionItems: List<SelectionUiItem>,
    currentItem: TitledHeader,
    onItemClick: (TitledHeader) -> Unit,
    onSubmitClick: (TitledHeader) -> Unit
) {
    // An empty list renders nothing at all, not even the confirm button.
    if (selectionItems.isEmpty()) return

    // Seeded from currentItem on first composition, so submitting before any tap would send the
    // current header back.
    val selectedItem = remember { mutableStateOf(currentItem) }
    // Starts disabled, so confirming needs at least one tap that picks a header of a different
    // class.
    val isSubmitEnabled = remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding =
            PaddingValues(start = 0.dp, top = Dimensions.size32, end = 0.dp, bottom = Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        content = {
            populateLazyColumn(
                selectionItems,
                isSubmitEnabled,
                currentItem,
                onItemClick,
                selectedItem,
                this
            )
        }
    )
    ConfirmButton(enabled = isSubmitEnabled) {
        onSubmitClick(selectedItem.value)
    }
}

/**
 * Builds one SelectionItem per entry inside the LazyColumn's scope, wiring each tap to the shared
 * selection and enablement states.
 */
private fun populateLazyColumn(
    selectionItems: List<SelectionUiItem>,
    isSubmitEnabled: MutableState<Boolean>,
    currentItem: TitledHeader,
    onItemClick: (TitledHeader) -> Unit,
    selectedItem: MutableState<TitledHeader>,
    lazyListScope: LazyListScope
) {
    // Item ids act as the lazy list keys, so they must be unique within selectionItems.
    lazyListScope.itemsIndexed(
        items = selectionItems,
        key = { _, item -> item.id },
        contentType = { _, _ -> null },
        itemContent = { _, item ->
            SelectionItem(
                item = item,
                onItemClick = {
                    // Submitting is only allowed when a different kind of header than the current one is picked
                    isSubmitEnabled.value = (currentItem::class != it.type::class)
                    selectedItem.value = it.type
                    onItemClick(selectedItem.value)
                }
            )
        }
    )
}

@Composable
private fun ConfirmButton(
    enabled: State<Boolean>,
    onClick: () -> Unit
) {
    // The label is resolved in composition, so it follows the current locale's resource.
    val label = stringResource(ResourceIds.confirmLabel)
    AppButtons.FilledButton(
        text = label,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = AppTheme.typography.button
    )
    // Adds a small gap below the button.
    Spacer(modifier = Modifier.height(Dimensions.size2))
}

@Composable
private fun SelectionItem(
    modifier: Modifier = Modifier,
    item: SelectionUiItem,
    onItemClick: (SelectionUiItem) -> Unit
) {
    // clickable is applied before padding, so the padded area around the radio and text also takes
    // the tap.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable { onItemClick.invoke(item) }
                .padding(Dimensions.size32),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            RadioDraw(
                modifier =
                    Modifier
                        .fillMaxHeight(0.05f)
                        .weight(weight = 1f),
                selected = item.isSelected
            )
            val text: String = item.type.title ?: item.type.titleRes?.let { stringResource(it) } ?: ""

            Text(
                text = text,
                modifier = modifier.fillMaxWidth().padding(horizontal = Dimensions.size32),
                color = getAppColors().text,
                style = AppTheme.typography.body
            )
        }
    )
}
