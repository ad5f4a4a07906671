/*
 * Renders a popular-tournaments section: a header and, depending on loading state, either a
 * horizontally scrolling grid of image-and-title chips or an error message. Populars decides what
 * to show, PopularTournamentChip draws one chip, and PopularHorizontalGrid deals chips round-robin
 * into rows and packs each row left to right. Nothing is drawn when the item list is empty. While
 * loading, chips shimmer and ignore taps; when idle, a tap passes the item to the caller.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * A grid that arranges its children into several horizontal rows that scroll horizontally.
 *
 * @param modifier The modifier to be applied to the layout
 * @param columns The number of rows in the grid (defaults to 2)
 * @param content The composable content containing the grid items
 */
@Composable
private fun PopularHorizontalGrid(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
    ) { measurables, constraints ->
        // This is the fixed height for each item
        val itemHeight = constraints.maxHeight / columns

        // Each item is exactly `itemHeight` tall; the width constraints are kept.
        val childConstraints =
            constraints.copy(
                minHeight = itemHeight,
                maxHeight = itemHeight,
            )

        val placeables = measurables.map { it.measure(childConstraints) }

        // Total width of the items placed in each row.
        val itemsInEachRow = Array(columns) { 0 }
        placeables.forEachIndexed { index, placeable ->
            itemsInEachRow[index % columns] += placeable.width
        }

        // The layout is as wide as its longest row, within the width constraints.
        val totalWidth =
            (itemsInEachRow.maxOrNull() ?: constraints.minWidth)
                .coerceAtMost(constraints.maxWidth)
        // The layout always takes the full available height, even when there are fewer items than
        // rows.
        val totalHeight = constraints.maxHeight

        layout(
            width = totalWidth,
            height = totalHeight,
        ) {
            // Despite its name, yPositions tracks the next free x offset of each row.
            val yPositions = Array(columns) { 0 }
            // Item i goes to row i % columns. Example with maxHeight 300 px and columns 2:
            // itemHeight is 150; widths 80, 90, 70, 60, 50 put items 0, 2, 4 in row 0 at y 0 and x
            // 0, 80, 150, and items 1, 3 in row 1 at y 150 and x 0, 90, giving a total width of
            // 200.
            placeables.forEachIndexed { index, placeable ->
                val column = index % columns
                placeable.place(
                    x = yPositions[column],
                    y = column * itemHeight,
                )
                yPositions[column] += placeable.width
            }
        }
    }
}

/**
 * Draws a 20 dp remote image next to a label, and a null title shows as empty text. The enabled
 * flag turns the shimmer on for both image and label and, inverted, switches clicking off, so a
 * shimmering chip cannot be tapped.
 */
@Composable
private fun PopularTournamentChip(
    imageUrl: String,
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
) {
    Row(
        modifier =
            modifier
                .clickable(onClick = onClick, enabled = !enabled),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RemoteImage(
            imageUrl = imageUrl,
            modifier = shimmerEffect(modifier = Modifier.size(20.dp), enabled = enabled),
            themeMode = ThemeMode.LIGHT,
            size = 20.dp,
        )

        Text(
            text = text.orEmpty(),
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.label,
            modifier = shimmerEffect(modifier = Modifier, enabled = enabled),
        )
    }
}


/**
 * The header stays visible in every loading state, so NoResults leaves only the header on screen.
 */
@Composable
fun Populars(
    loadingState: LoadingState,
    items: ImmutableList<PopularsModel>,
    onPopularClickedAction: (PopularsModel) -> Unit,
) {
    if (items.isNotEmpty()) {
        // The section label becomes the column's content description for accessibility services.
        val contentDescription = stringResource(R.string.populars_content_description)
        val titleModifier =
            Modifier.semantics {
                this.contentDescription = contentDescription
            }

        Column(
            modifier = titleModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HomeContentItemHeader(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.populars_title),
                color = SBTheme.colors.textPrimary,
                iconRes = SBIcons.Popular,
                title = stringResource(R.string.populars_lead_item_title),
                subtitle = stringResource(R.string.populars_lead_item_description),
            )

            // Idle and Loading share the grid; only Loading sets the chips' shimmer flag, so idle
            // chips are tappable and loading chips are placeholders over the same items.
            when (loadingState) {
                is LoadingState.Idle,
                is LoadingState.Loading,
                -> {
                    // The 100 dp height is split evenly between the grid's two default rows.
                    // horizontalScroll gives the layout an unbounded width so rows can run past
                    // the screen, and the padding sits inside the scrolled content.
                    PopularHorizontalGrid(
                        modifier =
                            Modifier
                                .height(100.dp)
                                .horizontalScroll(rememberScrollState())
                                .padding(horizontal = 8.dp),
                    ) {
                        // Each chip's test tag is formatted from a string resource with its index,
                        // so tests can find chips by position.
                        items.forEachIndexed { index, item ->
                            PopularTournamentChip(
                                imageUrl = item.img,
                                text = item.title,
                                onClick = {
                                    onPopularClickedAction(item)
                                },
                                enabled = loadingState == LoadingState.Loading,
                                modifier =
                                    Modifier
                                        .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                        .border(BorderStroke(1.dp, SBTheme.colors.borderColor()), RoundedCornerShape(6.dp))
                                        .padding(8.dp)
                                        .testTag(stringResource(R.string.popular_chip_test_tag, index)),
                            )
                        }
                    }
                }

                is LoadingState.Error -> {
                    // On error, the chips are replaced by a generic message with a fixed 150 dp
                    // height.
                    GenericErrorMessage(
                        modifier =
                            Modifier
                                .height(150.dp)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        color = SBTheme.colors.textPrimary,
                    )
                }

                is LoadingState.NoResults -> {
                }
            }
        }
    }
}
