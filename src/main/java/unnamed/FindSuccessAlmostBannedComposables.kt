/*
 * Renders a lottery message as a start-aligned column of up to three texts: a regular magenta
 * line, a bold magenta line and a black action text that calls the scan-another-ticket callback
 * when tapped. Each text is drawn only when its string resource id on the item is non-null, so an
 * item with all three null gives an empty column.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem

@Composable
fun FindSuccessAlmostBannedItem(
    modifier: Modifier = Modifier,
    lotteryMessageUiItem: LotteryMessageUiItem,
    onScanAnotherTicketClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each field holds a string resource id that is resolved here. This line uses the regular
        // body style, and the next one uses the bold style.
        lotteryMessageUiItem.description?.let { description ->
            Text(
                text = stringResource(id = description),
                color = Color.Magenta,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Start,
                style = AppTheme.typography.bodyRegular
            )
        }

        lotteryMessageUiItem.descriptionBold?.let { descriptionBold ->
            Text(
                text = stringResource(id = descriptionBold),
                color = Color.Magenta,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Start,
                style = AppTheme.typography.bodyBold
            )
        }

        // Only this text reacts to taps. align(Alignment.End) pushes it to the right edge even
        // though the column aligns its children to the start.
        lotteryMessageUiItem.buttonText?.let { buttonText ->
            Text(
                text = stringResource(id = buttonText),
                modifier = Modifier
                    .padding(top = Dimensions.size2)
                    .align(Alignment.End)
                    .clickable {
                        onScanAnotherTicketClicked()
                    },
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.End,
                style = AppTheme.typography.bodyBold
            )
        }
    }
}
