/*
 * Draws the Powerspin selection screens in Compose: a dialog frame with an optional title and a
 * close icon, and two grids of pill-shaped toggle cells, one for bet costs and one for consecutive
 * draw counts. PowerspinPlaySelectionsContent observes two LiveData lists from the view model and
 * hands each list, with a remembered toggle callback, to its grid. Tapping a cell only calls that
 * callback with the cell's item. Each cell reads its item's isSelected, so changes to selection
 * made by the view model show up in the cell's colours. A grid draws nothing while its list is
 * null or empty.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import gr.dorberen.store.ui.powerspinlobby.play.selections.PowerspinPlaySelectionViewModel
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionBetCostNumber
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionConsecutiveDrawNumber

/**
 * Frames any content with a title row and a close icon, all inside StoreTheme. A caller must pass
 * a title resource other than the default to get a title, so that one string can never be used as
 * a title here.
 */
@Composable
fun DialogPowerspinSelectionsUI(
    @StringRes titleRes: Int = R.string.option_settings_language,
    onCloseClick: () -> Unit,
    composableContent: @Composable () -> Unit
) {
    StoreTheme {
        // The padding is Dimensions.size32 on the start, top and end only, so whatever sits below
        // the content decides the bottom gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimensions.size32, top = Dimensions.size32, end = Dimensions.size32)
        ) {

            // SpaceBetween pushes the title to the start and the close icon to the end; with no
            // title the icon is the only child.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The default title resource means no title is shown
                if (titleRes != R.string.option_settings_language) {
                    Text(
                        text = stringResource(id = titleRes),
                        color = getAppColors().primary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The icon has no content description, and tapping it just calls onCloseClick;
                // closing is left to the caller.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .background(Color.Transparent, AppShapes.pillShape)
                        .clickable { onCloseClick() }
                )
            }
            Spacer(modifier = Modifier.height(Dimensions.size2))
            // The content goes below a Dimensions.size2 spacer and inherits the column's width and
            // padding.
            composableContent()
        }
    }
}

/**
 * Lays out the selectable bet cost amounts as square pill cells that wrap across lines.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PowerspinPlayBetCostSelections(
    list: List<PowerspinPlaySelectionBetCostNumber>?,
    onSelect: (PowerspinPlaySelectionBetCostNumber) -> Unit
) {
    if (!list.isNullOrEmpty()) {
        // The cell width is worked out from the screen width in whole dp. For example, a 360 dp
        // screen gives 360 - 24*2 = 312, and 312 / 5 = 62 after integer division, so each cell is
        // 62.dp wide.
        val count = 5
        val itemPadding = 24

        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp
        val availableWidth = screenWidthDp - itemPadding * 2
        val itemWidth = (availableWidth / count).dp

        // FlowRow starts a new line whenever the next cell plus the Dimensions.size12 gap would
        // not fit, so how many cells fit on a line depends on the cell width and the gap together.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size12), // Horizontal space between items
            verticalArrangement = Arrangement.spacedBy(Dimensions.size12)  // Vertical space between lines
        ) {
            list.forEach { number ->
                val isSelected by number.isSelected

                // aspectRatio(1f) makes each cell as tall as it is wide. The padding that follows
                // it shrinks the coloured pill inside that square, and the clip keeps taps and
                // drawing inside the pill shape.
                Box(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(1f)
                        .padding(Dimensions.size6)
                        .background(
                            if (isSelected) getAppColors().primary else getAppColors().onPrimary,
                            AppShapes.pillShape
                        )
                        .clip(AppShapes.pillShape)
                        .composed {
                            // Wrapping this in composed lets remember run for each cell, so each
                            // cell keeps its own interaction source.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null, // Disable the ripple effect
                                onClick = { onSelect(number) }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The text colour is the reverse of the background colour, so a selected cell
                    // shows onPrimary text on primary and an unselected cell shows primary text on
                    // onPrimary.
                    Text(
                        text = number.value.formatAmountWithEuro(),
                        modifier = Modifier.padding(bottom = Dimensions.size4),
                        color = if (isSelected) getAppColors().onPrimary else getAppColors().primary,
                        fontSize = adjustedFontSize(16.sp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

/**
 * Has the same layout, width calculation and toggle behaviour as the bet cost grid. It differs
 * only in its item type, in showing the plain value as the label, and in a larger base font size.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PowerspinPlayConsecutiveDrawsSelections(
    list: List<PowerspinPlaySelectionConsecutiveDrawNumber>?,
    onSelect: (PowerspinPlaySelectionConsecutiveDrawNumber) -> Unit
) {
    if (!list.isNullOrEmpty()) {
        val count = 5
        val itemPadding = 24

        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp
        val availableWidth = screenWidthDp - itemPadding * 2
        val itemWidth = (availableWidth / count).dp

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size12), // Horizontal space between items
            verticalArrangement = Arrangement.spacedBy(Dimensions.size12)  // Vertical space between lines
        ) {
            list.forEach { number ->
                val isSelected by number.isSelected

                // Each cell is square and pill-clipped, and its colours follow isSelected in the
                // same way as the bet cost cells.
                Box(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(1f)
                        .padding(Dimensions.size6)
                        .background(
                            if (isSelected) getAppColors().primary else getAppColors().onPrimary,
                            AppShapes.pillShape
                        )
                        .clip(AppShapes.pillShape)
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null, // Disable the ripple effect
                                onClick = { onSelect(number) }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The label is the raw number with no currency formatting, sized from an 18.sp
                    // base through adjustedFontSize.
                    Text(
                        text = number.value.toString(),
                        modifier = Modifier.padding(bottom = Dimensions.size4),
                        color = if (isSelected) getAppColors().onPrimary else getAppColors().primary,
                        fontSize = adjustedFontSize(18.sp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

/**
 * Connects the view model to the two grids. It puts both grids out one after the other with no
 * container of its own, so the surrounding layout places them.
 */
@Composable
fun PowerspinPlaySelectionsContent(viewModel: PowerspinPlaySelectionViewModel) {
    // observeAsState with no initial value gives null until the LiveData first emits, and until
    // then the grid draws nothing.
    val betSelections by viewModel.betSelectionsLiveData.observeAsState()
    val consecutiveDrawSelections by viewModel.consecutiveDrawSelectionsLiveData.observeAsState()

    // remember(viewModel) keeps the same function reference across recompositions and makes a new
    // one only if a different view model is passed.
    PowerspinPlayBetCostSelections(
        list = betSelections,
        remember(viewModel) { viewModel::toggleBetSelection }
    )
    PowerspinPlayConsecutiveDrawsSelections(
        list = consecutiveDrawSelections,
        remember(viewModel) { viewModel::toggleConsecutiveDrawSelection }
    )
}
