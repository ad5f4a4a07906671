/*
 * Builds a dialog body from a header image, a lazily built list of titled sections, and two
 * bordered grid tables. The public composable walks each InfoUiItem, resolving its title and HTML
 * paragraph resources to text. Under the third item's first two paragraphs it calls
 * FireblazeInfoTable with the first and last InfoTable. That private composable turns each section
 * into a row of equally weighted cells, with dividers between cells and between rows.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
public fun FireblazeMoreDialogContent(content: List<InfoUiItem>?, tables: List<InfoTable>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = Dimensions.size128),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Width is 90% of the column and height is width divided by 2.1, so a 360dp column gives a
        // 324dp wide, about 154dp tall image, cropped to fill and clipped to rounded corners.
        Image(
            painter = painterResource(R.drawable.fireblaze_more_dialog_image),
            contentDescription = null,
            Modifier
                .fillMaxWidth(0.90f)
                .aspectRatio(2.1f)
                .clip(RoundedCornerShape(Dimensions.size48)),
            contentScale = ContentScale.Crop
        )
        // When content is null, only the image is shown.
        if (content != null) {
            LazyColumn(
                modifier = Modifier
                    .padding(top = Dimensions.size6)
                    .fillMaxWidth(0.90f),
                verticalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                itemsIndexed(content) { index, item ->
                    Text(
                        text = stringResource(item.title),
                        color = appColors().text,
                        style = AppTheme.typography.title,
                        fontSize = fixedFontSize(16.sp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Each paragraph resource is parsed as HTML into an AnnotatedString, so markup
                    // in the string becomes styling.
                    item.paragraphs.forEachIndexed { index2, resId ->
                        Text(
                            text = AnnotatedString.fromHtml(stringResource(resId)),
                            color = appColors().text
                        )
                        // Only the third item shows the info tables under its paragraphs
                        if (index.toString() == "2"
                        ) {
                            // The first table follows paragraph 0 at 60% width and the last
                            // follows paragraph 1 at 85%; later paragraphs get no table. The
                            // tables list must not be empty here, since first() and last() throw
                            // on an empty list. With a single table, that same table is shown
                            // twice.
                            when (index2) {
                                0 -> {
                                    FireblazeInfoTable(
                                        content = tables.first(),
                                        paddingPercentage = 0.6f
                                    )
                                }

                                1 -> {
                                    FireblazeInfoTable(paddingPercentage = 0.85f, content = tables.last())
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FireblazeInfoTable(
    paddingPercentage: Float,
    content: InfoTable
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(paddingPercentage)
            .border(1.dp, appColors().outline),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row's minimum intrinsic height lets the fillMaxHeight dividers stretch to the
        // tallest cell in the row.
        content.sections.forEachIndexed { rowIndex, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights are relative, so two cells split the width left after dividers in half,
                // and three cells take a third each.
                row.entries.forEachIndexed { index, cell ->
                    Text(
                        text = stringResource(cell.label),
                        modifier = Modifier
                            .weight(0.50f)
                            .padding(Dimensions.size6),
                        style = AppTheme.typography.body,
                        fontSize = 12.sp,
                        fontWeight = cell.fontWeight,
                        color = appColors().text,
                        textAlign = TextAlign.Center
                    )
                    // Dividers go only between cells, so three cells get dividers after indices 0
                    // and 1 only. Each one is sized to the row's full height and size16 wide.
                    if (index < row.entries.size - 1) {
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(Dimensions.size16),
                            color = appColors().outline
                        )
                    }
                }
            }
            // Horizontal dividers go only between sections, never after the last.
            if (rowIndex < content.sections.size - 1) {
                // The header row is separated by a thinner line than the others
                val height = if (rowIndex == 0) Dimensions.size4 else Dimensions.size16
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = height,
                    color = appColors().outline
                )
            }
        }
    }
}
