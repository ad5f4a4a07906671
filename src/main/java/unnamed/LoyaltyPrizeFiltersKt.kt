/*
 * Renders reward-category filter chips with Jetpack Compose, either as a multi-select panel
 * grouped by FilterCategory or as a horizontal single-line strip. LoyaltyPrizeFiltersScreen hands
 * the incoming selection to LoyaltyPrizeFiltersContent. That function resets and re-marks the
 * selected state on each filter of every FilterCategory entry, then lays out one wrapping chip row
 * per category through LoyaltyPrizeFilterCategoryContent. Each chip flips its own selected state
 * before reporting the click, so the content's callback can add or remove that filter from a
 * running list according to the new value. getStatePair turns selected state and mode into the
 * chip's gradient and text colour.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Seeds chip selection from list by matching labelRes and keeps a list of chosen filters that chip
 * clicks update. It passes that list to onFiltersChanged when the bordered header text is tapped.
 */
@Composable
private fun LoyaltyPrizeFiltersContent(list: List<RewardCategory>?, onFiltersChanged: (List<RewardCategory>) -> Unit = {}) {

    val filterCategories = FilterCategory.entries
    // Every composition starts from an unselected state, then marks the filters passed in
    filterCategories.forEach { it.filters.forEach { it.selected = mutableStateOf(false) } }
    // Not held in remember, so each recomposition of this function starts it again from list. The
    // header click and the chip callback below both capture this instance.
    val selectedFilters = mutableListOf<RewardCategory>()
    // For a null or empty list nothing is added and every chip stays unselected. For example, if
    // list holds one category whose labelRes matches chips in two FilterCategory entries, both
    // chips are marked, because matching compares labelRes and not identity.
    if (!list.isNullOrEmpty()) {
        selectedFilters.addAll(list)
        filterCategories.forEach { category ->
            category.filters.filter { filter -> list.any { it.labelRes == filter.labelRes } }.forEach {
                it.selected = mutableStateOf(true)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RoundedCornerShape(topStart = Dimensions.size16, topEnd = Dimensions.size16))
            .padding(Dimensions.size16)
    ) {
        // The Row has no arrangement, so the bordered action text sits directly after the title
        // rather than being pushed to the far edge.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.filters_title),
                modifier = Modifier.align(Alignment.CenterVertically),
                fontSize = scaledFontSize(18.sp),
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(id = R.string.filters_clear),
                color = ColorPalette.textPrimary(),
                modifier = Modifier
                    .border(BorderStroke(1.dp, ColorPalette.textPrimary()), RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onFiltersChanged(selectedFilters) }
                    .padding(Dimensions.size8),
                fontSize = scaledFontSize(16.sp),
                style = MaterialTheme.typography.labelLarge
            )
        }
        Spacer(modifier = Modifier.height(Dimensions.size16))
        // The chip has already flipped selected when this runs, so value is the new state. A chip
        // turned on is appended, and a chip turned off is removed by equality.
        LoyaltyPrizeFilterCategoryContent(categories = filterCategories, onFiltersChanged = {
            if (it.selected.value) {
                selectedFilters.add(it)
            } else {
                selectedFilters.remove(it)
            }
        })
    }
}

/**
 * Lays out chips either as a single scrolling line when singleSelect is set, or as wrapping rows
 * with vertical spacing and bottom padding.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoyaltyPrizeFiltersRow(
    filterItems: List<RewardCategory>,
    singleSelect: Boolean = false,
    onFilterClick: (RewardCategory) -> Unit = {},
    onFilterToggle: (RewardCategory) -> Unit = {}
) {
    if (singleSelect) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size8)
        ) {
            // In this branch singleSelect is true, so the condition reduces to filter.id != 0. A
            // filter with id 0 therefore gets no chip here.
            items(filterItems) { filter ->
                if (!singleSelect || filter.id != 0) LoyaltyPrizeFilter(
                    filter = filter,
                    singleSelect = singleSelect,
                    onFilterClick = onFilterClick,
                    onFilterToggle = onFilterToggle
                )
            }
        }
    } else {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(bottom = Dimensions.size16),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size8)
        ) {
            // Here singleSelect is false, so the condition is always true and every filter,
            // including id 0, gets a chip.
            filterItems.forEach { filter ->
                if (!singleSelect || filter.id != 0) LoyaltyPrizeFilter(
                    filter = filter,
                    singleSelect = singleSelect,
                    onFilterClick = onFilterClick,
                    onFilterToggle = onFilterToggle
                )
            }
        }
    }
}

/**
 * Passes list through, and forwards each list the content reports straight to onFiltersChanged.
 */
@Composable
fun LoyaltyPrizeFiltersScreen(list: List<RewardCategory>?, onFiltersChanged: (List<RewardCategory>) -> Unit = {}) {
    LoyaltyPrizeFiltersContent(list) { filters ->
        onFiltersChanged(filters)
    }
}

/**
 * Draws one chip. In multi-select mode the chip body is handed a click that toggles selection, and
 * a check shows while the chip is selected. In single-select mode only the close icon is
 * clickable, and it reports through onFilterToggle without touching selected.
 */
@Composable
private fun LoyaltyPrizeFilter(
    filter: RewardCategory,
    singleSelect: Boolean,
    onFilterClick: (RewardCategory) -> Unit = {},
    onFilterToggle: (RewardCategory) -> Unit
) {
    // Read during composition, so the chip's colours follow changes to filter.selected.
    val (backgroundGradient, textColor) = getStatePair(filter, singleSelect)
    Row(
        modifier = Modifier
            .background(brush = backgroundGradient, shape = RoundedCornerShape(Dimensions.size16))
            .clip(RoundedCornerShape(Dimensions.size16))
            .thenIf(!singleSelect) {
                // Click handling without a ripple indication
                composed {
                    // Remembered inside composed so each chip keeps one interaction source across
                    // recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(interactionSource = interactionSource, indication = null) {
                        // The value is flipped first and the callback runs after, so onFilterClick
                        // sees the new value. LoyaltyPrizeFiltersContent relies on this order to
                        // choose between add and remove.
                        filter.selected.value = !filter.selected.value
                        onFilterClick(filter)
                    }
                }
            }
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = filter.labelRes),
            color = textColor,
            fontSize = scaledFontSize(14.sp),
            textAlign = TextAlign.Center
        )
        if (singleSelect) {
            Spacer(modifier = Modifier.width(Dimensions.size4))
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onFilterToggle(filter) },
                tint = textColor
            )
        } else {
            // Reading selected.value here also recomposes the chip when it toggles, which shows or
            // hides the check.
            if (filter.selected.value) {
                Spacer(modifier = Modifier.width(Dimensions.size4))
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor
                )
            }
        }
    }
}

/**
 * Builds one LazyColumn item per category: a centred title, the category's chips in a wrapping
 * multi-select row, then a divider. Chip clicks are forwarded unchanged to onFiltersChanged.
 */
@Composable
private fun LoyaltyPrizeFilterCategoryContent(categories: List<FilterCategory>, onFiltersChanged: (RewardCategory) -> Unit) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size16)
    ) {
        items(categories) { category ->
            Text(
                text = stringResource(id = category.titleRes),
                color = ColorPalette.textPrimary(),
                fontSize = scaledFontSize(16.sp),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(Dimensions.size16))
            // Remembered per item, so a category's chip list survives recomposition.
            // onFilterToggle replaces it with the category's full list minus the given filter.
            val filters = remember { mutableStateOf(category.filters) }
            LoyaltyPrizeFiltersRow(
                filterItems = filters.value,
                singleSelect = false,
                onFilterClick = onFiltersChanged,
                onFilterToggle = {
                    val updatedFilters = category.filters.toMutableList()
                    updatedFilters.remove(it)
                    filters.value = updatedFilters
                }
            )
            HorizontalDivider()
        }
    }
}

/**
 * Returns the chip background and text colour. Only an unselected chip in multi-select mode gets
 * the unselected look, so single-select chips always use the selected gradient with white text.
 */
@Composable
private fun getStatePair(filter: RewardCategory, singleSelect: Boolean): Pair<Brush, Color> {
    return if (!filter.selected.value && !singleSelect) {
        // The four colours are spread evenly at 0, 1/3, 2/3 and 1. Because start is repeated, the
        // left third stays flat start colour before blending through middle to end.
        Brush.horizontalGradient(
            listOf(
                colorResource(id = R.color.filter_gradient_unselected_start),
                colorResource(id = R.color.filter_gradient_unselected_start),
                colorResource(id = R.color.filter_gradient_unselected_middle),
                colorResource(id = R.color.filter_gradient_unselected_end)
            )
        ) to ColorPalette.textPrimary()
    } else {
        // The three colours sit at 0, 0.5 and 1 with end repeated. The gradient therefore blends
        // from start to end across the left half, and the right half stays flat end colour.
        Brush.horizontalGradient(
            listOf(
                colorResource(id = R.color.filter_gradient_selected_start),
                colorResource(id = R.color.filter_gradient_selected_end),
                colorResource(id = R.color.filter_gradient_selected_end)
            )
        ) to Color.White
    }
}
