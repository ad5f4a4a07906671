/*
 * Renders a lottery message item as a top-aligned column with an optional description and, when a
 * button label exists, a clickable label that calls the scan-another-ticket callback. Both texts
 * are looked up from string resource IDs held by the item.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem

@Composable
fun FindSuccessAlreadyScannedItem(
  modifier: Modifier = Modifier,
  item: LotteryMessageUiItem,
  onScanAnotherTicketClicked: () -> Unit,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Each text is drawn only when its resource ID is non-null, so an item with neither field
    // renders an empty column.
    if (item.description != null) {
      Text(
        text = stringResource(item.description!!),
        fontSize = 14.sp,
        color = Color.White,
        style = AppTheme.typography.bodyMedium,
      )
    }
    if (item.buttonText != null) {
      // Placed at the column's end even though the column aligns children to the start, with top
      // padding of Dimensions.size128 to separate it from the description.
      Text(
        modifier =
          Modifier.padding(top = Dimensions.size128)
            .align(Alignment.End)
            .clickable { onScanAnotherTicketClicked() },
        text = stringResource(item.buttonText!!),
        fontSize = 14.sp,
        color = colorResource(R.color.application_not_allowed_amount),
        style = AppTheme.typography.labelLarge,
        textAlign = TextAlign.Center,
      )
    }
  }
}
