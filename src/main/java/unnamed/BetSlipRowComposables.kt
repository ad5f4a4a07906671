/*
 * Renders the text and icon pieces of a bet slip row, taking colors and typography from SBTheme.
 * The decimal, name and lock pieces each take an outer modifier for their container, and some also
 * take a second modifier for the inner text. Event and market names are captions limited to two
 * lines. NameText can split a trailing handicap off the name into its own single-line text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun DecimalText(
    decimal: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // The caller's textModifier comes first and the 2dp horizontal padding is added after it,
        // while the outer modifier only sizes and places the Box.
        Text(
            text = decimal,
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.bodyMedBold,
            textAlign = TextAlign.Center,
            modifier = textModifier.padding(horizontal = 2.dp)
        )
    }
}

@Composable
fun EventNameText(
    eventName: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = eventName,
        color = color,
        style = SBTheme.typography.caption,
        maxLines = 2,
        modifier = modifier,
    )
}

@Composable
fun MarketNameText(
    marketName: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = marketName,
        color = color,
        style = SBTheme.typography.caption,
        maxLines = 2,
        modifier = modifier
    )
}

@Composable
fun NameText(
    modifier: Modifier = Modifier,
    wrappedTextModifier: Modifier = Modifier,
    nameText: String,
    isSplit: Boolean = false,
    hdp: String = ""
) {
    // In split mode hdp is removed from the end of nameText and shown on its own. For example,
    // "Arsenal +1.5" with hdp "+1.5" becomes "Arsenal" and "+1.5". If nameText does not end with
    // hdp, the full name is kept.
    if (isSplit) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name is capped at 130dp wide so the handicap text beside it stays in the row.
            Text(
                text = nameText.removeSuffix(hdp).trim(),
                color = SBTheme.colors.textPrimary,
                style = SBTheme.typography.bodyMedBold,
                modifier = Modifier
                    .padding(end = 2.dp)
                    .widthIn(max = 130.dp)
            )
            Text(
                text = hdp,
                color = SBTheme.colors.textPrimary,
                style = SBTheme.typography.bodyMedBold,
                maxLines = 1,
                modifier = wrappedTextModifier.padding(horizontal = 2.dp)
            )
        }
    } else {
        Text(
            text = nameText,
            color = SBTheme.colors.textPrimary,
            style = SBTheme.typography.bodyMedBold,
            modifier = modifier
        )
    }
}

@Composable
fun SuspendedLockIcon(modifier: Modifier = Modifier) {
    Box(modifier) {
        // The image size and its 10dp end padding are fixed here, so the caller's modifier only
        // affects the surrounding Box.
        Image(
            painter = painterResource(IconResources.suspendedLock),
            contentDescription = "Suspended icon",
            modifier = Modifier
                .padding(end = 10.dp)
                .size(width = 11.dp, height = 13.dp)
        )
    }
}
