/*
 * Renders a horizontally scrollable row of filter chips in Compose. ChipsRow reads each
 * ChipUiItem's name, icons and its count, enabled and selected values. It wraps the caller's click
 * callback and hands all of this to ChipFilter, which picks colors from the ChipsRowColors theme
 * by selection state and draws the pill. On a click, onChipClick runs first, then a coroutine
 * scrolls the shared LazyListState toward the tapped index: animateScrollToItemCentered when
 * animate is true, otherwise scrollToItem.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.compose.rememberAsyncImagePainter
import coil.size.Size
import kotlinx.coroutines.launch

@Composable
fun ChipFilter(
    name: String,
    iconRes: Int?,
    iconUrl: String?,
    label: String?,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit = {},
    chipTheme: ChipsRowColors
) {
    // Each color is remembered with isSelected and chipTheme as keys, so it is looked up again
    // only when the selection flips or a different theme object arrives. The four lookups that
    // follow use the same selected/unselected pattern.
    val borderColor = remember(isSelected, chipTheme) {
        if (isSelected) chipTheme.selectedBorderColor else chipTheme.borderColor
    }
    val backgroundColor = remember(isSelected, chipTheme) {
        if (isSelected) chipTheme.selectedContainerColor else chipTheme.containerColor
    }
    val contentColor = remember(isSelected, chipTheme) {
        if (isSelected) chipTheme.selectedTextColor else chipTheme.textColor
    }
    val countBackgroundColor = remember(isSelected, chipTheme) {
        if (isSelected) chipTheme.selectedCountBackgroundColor else chipTheme.countBackgroundColor
    }
    val countContentColor = remember(isSelected, chipTheme) {
        if (isSelected) chipTheme.selectedCountTextColor else chipTheme.countTextColor
    }

    // The tint uses the text colors so a resource icon matches the label. It is applied only to
    // the iconRes image, never to the remote one.
    val colorFilter = remember(isSelected, chipTheme) {
        ColorFilter.tint(if (isSelected) chipTheme.selectedTextColor else chipTheme.textColor)
    }
    // Unlike the colors, the text style is not remembered and is read from SBTheme on every
    // recomposition.
    val chipTextStyle = if (isSelected) SBTheme.typography.labelSelected else SBTheme.typography.labelDefault


    // Modifier order matters here. Alpha dims the whole chip, including its border, when it is
    // disabled. The clip gives clickable's ripple the pill shape. DrawBehind sits before padding
    // so the fill and border cover the full chip bounds, and the padding insets only the content.
    Row(
        modifier = Modifier
            .modifyIf(!enabled) { alpha(0.5f) }
            .clip(CircleShape)
            .drawBehind {
                drawRoundRect(
                    cornerRadius = CornerRadius(90f, 90f),
                    color = backgroundColor
                )
                // The border is drawn after the fill so it paints on top. Its 1dp stroke is
                // centered on the bounds edge, so the clip cuts away the outer half.
                drawRoundRect(
                    cornerRadius = CornerRadius(90f, 90f),
                    color = borderColor,
                    style = Stroke(width = 1.dp.toPx())
                )
            }
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The resource icon and the URL icon are independent. If both are non-null, both are
        // shown, the resource icon first.
        iconRes?.let { id ->
            Image(
                painter = painterResource(id),
                contentDescription = "chipIcon",
                colorFilter = colorFilter
            )
        }

        iconUrl?.let { url ->

            val context = LocalContext.current
            // Size.ORIGINAL asks Coil for the image at its full source size. The displayed size is
            // still fixed at 22dp by the Image modifier.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(url).size(Size.ORIGINAL)
                    .build(),
            )

            // Fall back to a placeholder until the remote icon has loaded
            if (painter.state is AsyncImagePainter.State.Success) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp)
                )
            } else {
                // Any state other than Success lands here, so a failed load keeps showing the
                // broken-image drawable for good, not only while loading.
                Image(
                    painter = painterResource(R.drawable.ic_broken_image),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp)
                )
            }
        }

        // Name
        Text(
            modifier = Modifier.heightIn(min = 24.dp),
            text = name,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = chipTextStyle
        )

        // Count
        label?.let {
            // A fixed 24dp box gives the badge circle a 12dp radius. WrapContentWidth then lets
            // the text measure its own width inside that box and centers it horizontally.
            Text(
                modifier = Modifier
                    .drawBehind {
                        drawCircle(
                            color = countBackgroundColor
                        )
                    }
                    .size(24.dp)
                    .wrapContentWidth(),
                text = label,
                color = countContentColor,
                style = SBTheme.typography.labelSecondary,
            )
        }
    }
}

@Composable
fun ChipsRow(
    modifier: Modifier = Modifier,
    chipList: List<ChipUiItem>,
    chipTheme: ChipsRowColors,
    onChipClick: (ChipUiItem) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    animate: Boolean = false
) {

    // The scope is tied to this composable, so a pending scroll is cancelled if ChipsRow leaves
    // the composition.
    val scope = rememberCoroutineScope()

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        itemsIndexed(items = chipList)
        { index, item ->
            val name = item.name.build().toString()
            val iconRes = item.iconRes
            val iconUrl = item.iconUrl
            val count = item.count.value
            val isEnable = item.isEnable.value
            val isSelected = item.isSelected.value

            // The index is the item's position when this item was composed. For example, with
            // animate false, tapping the third chip calls scrollToItem(2), which jumps straight to
            // it with no animation.
            val onClick: () -> Unit = {
                onChipClick(item)
                scope.launch {
                    if (animate) {
                        listState.animateScrollToItemCentered(index)
                    } else listState.scrollToItem(index)
                }
            }

            // The count is passed as the label, so an item whose count value is null shows no
            // badge.
            ChipFilter(
                name = name,
                iconRes = iconRes,
                iconUrl = iconUrl,
                label = count,
                isSelected = isSelected,
                enabled = isEnable,
                onClick = onClick,
                chipTheme = chipTheme
            )
        }
    }
}
