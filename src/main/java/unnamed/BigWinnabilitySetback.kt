/*
 * Shows a rounded-top panel with a close button, an image, optional centred text, caller-supplied
 * content and a full-width confirm button, stacked in that order. The close button and the confirm
 * button call the same callback, so the caller handles either one the same way. Spacing comes from
 * Dimensions, and the background colour from appColors.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BigWinnabilitySetback(
    text: String?,
    onConfirmClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = { },
) {
    // Only the top two corners are rounded, so the panel's bottom edge stays square. The
    // background is applied before the padding, so the colour fills the padded area too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = appColors.surface,
                shape = RoundedCornerShape(topStart = Dimensions.spacingMedium, topEnd = Dimensions.spacingMedium),
            )
            .padding(horizontal = Dimensions.spacingMedium, vertical = Dimensions.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close button dismisses through the same callback as the confirm button
        IconButton(
            onClick = onConfirmClicked,
            modifier = Modifier
                .align(Alignment.End)
                .padding(Dimensions.spacingSmall),
        ) {
            // The icon has no content description, so a screen reader gets no label for it.
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }

        // The image is fixed at 64.dp and is not described to accessibility services.
        Image(
            painter = painterResource(R.drawable.big_winnability_setback),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
        )

        // When text is null, the Text is skipped and the image sits directly above the content
        // slot.
        text?.let {
            Text(
                text = it,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // The content lambda runs in this Column's scope, so its children take the same spacing
        // and centring. Its default is empty, which adds nothing between the text and the button.
        content()

        // The arguments are passed by position as label, click handler and modifier, in that
        // order.
        AppButton(
            stringResource(ResourceIds.big_winnability_setback_confirm),
            onConfirmClicked,
            Modifier.fillMaxWidth(),
        )
    }
}
