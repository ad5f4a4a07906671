/*
 * Lays out two draw-result categories side by side. Each category is a titled column whose area
 * content is sized to a cell one twelfth of the screen wide. drawResultsContent gives both
 * categories equal weight in one row, and flowRowCategory renders a category only when its
 * AreaPart is present.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

object DrawResultsComposables {

    @Composable
    fun drawResultsContent(
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        firstArea: AreaPart?,
        secondArea: AreaPart?,
    ) {
        // Both children take weight 1f, so they split the row's free width evenly after the size6
        // gap. A null area emits nothing, which leaves the other category all of that width.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            flowRowCategory(
                modifier = Modifier.weight(1f),
                horizontalArrangement = horizontalArrangement,
                areaPart = firstArea,
                titleResId = ResourceIds.categoryTitleFirst
            )
            flowRowCategory(
                modifier = Modifier.weight(1f),
                horizontalArrangement = horizontalArrangement,
                areaPart = secondArea,
                titleResId = ResourceIds.categoryTitleSecond
            )
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun flowRowCategory(
        modifier: Modifier = Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        areaPart: AreaPart?,
        titleResId: Int,
    ) {
        if (areaPart != null) {
            val context = LocalContext.current
            // Each cell takes a twelfth of the screen width
            val screenWidth = context.resources.getScreenWidth() / 12f
            // toDp reads the twelfth as pixels. For example, a 1080 px width gives 90 px, which at
            // density 2.625 becomes about 34.3 dp.
            val cellSize: Dp = LocalDensity.current.run { screenWidth.toDp() }
            FlowRow(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement
            ) {
                // Places the title above the content, spaced by size4 and centred horizontally;
                // this column is the FlowRow's only child.
                Column(verticalArrangement = Arrangement.spacedBy(Dimensions.size4, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The title text comes from the resource id chosen by drawResultsContent for
                    // this side.
                    AutoSizeText(
                        text = stringResource(titleResId),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyMedium
                    )
                    // The area draws its own content, constrained to the computed cell width.
                    areaPart.Content(Modifier.width(cellSize))
                }
            }
        }
    }
}
