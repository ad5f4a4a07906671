package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The app's text: primary text colour by default, cut with an ellipsis past [maxLines]. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = appColors.textPrimary,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = style,
    )
}

/** A text in the link colour that runs [onClick] when tapped. */
@Composable
fun LinkText(
    text: String,
    onClick: () -> kotlin.Unit,
    modifier: Modifier = Modifier,
    color: Color = appColors.linkTextColor,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    AppText(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = color,
        fontSize = fontSize,
        maxLines = maxLines,
        style = style,
    )
}

/** A centred message in the secondary text colour, shown where a list or screen has nothing to show. */
@Composable
fun EmptyStateMessage(text: String, modifier: Modifier = Modifier) {
    AppText(
        text = text,
        modifier = modifier.fillMaxWidth().padding(Dimensions.paddingDefault),
        color = appColors.textSecondary,
        textAlign = TextAlign.Center,
    )
}

/** [EmptyStateMessage] from a string resource. */
@Composable
fun EmptyStateMessage(textRes: Int, modifier: Modifier = Modifier) {
    EmptyStateMessage(stringResource(textRes), modifier)
}

/** The message of an empty list: [text], by default the general one. */
@Composable
fun EmptyListPlaceholder(
    modifier: Modifier = Modifier.fillMaxWidth(),
    text: String = stringResource(R.string.empty_list_placeholder),
) {
    EmptyStateMessage(text, modifier)
}
