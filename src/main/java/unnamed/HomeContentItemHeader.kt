/*
 * Draws a horizontal row holding a 24dp icon followed by styled text. The row has 16dp horizontal
 * and 12dp vertical padding, its children are vertically centred, and they are packed from the
 * start with 8dp between them. Accessibility labels come from the optional title and subtitle. The
 * icon's semantics block writes title into its content description, and the text's semantics block
 * writes subtitle. Each falls back to an empty string when null.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun HomeContentItemHeader(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    @DrawableRes iconRes: Int,
    iconDescription: String? = null,
    title: String? = null,
    subtitle: String? = null,
) = Row(
    modifier = modifier.padding(
        horizontal = 16.dp,
        vertical = 12.dp,
    ),
    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The icon comes from a drawable resource id and is drawn at a fixed 24dp square.
    Image(
        painter = painterResource(iconRes),
        contentDescription = iconDescription,
        modifier = Modifier
            .size(24.dp)
            .semantics { applyLabelSemantics(title) }
    )

    // The caller supplies the colour, while the font settings come from the shared titleSmall
    // style.
    Text(
        text = text,
        modifier = Modifier.semantics { applyTextSemantics(subtitle) },
        color = color,
        style = TypographyStyles.titleSmall,
    )
}

/**
 * Sets the node's content description, using an empty string when title is null.
 */
private fun SemanticsPropertyReceiver.applyLabelSemantics(title: String?) {
    contentDescription = title.orEmpty()
}

/**
 * The call site passes subtitle here, so the text's description follows subtitle. A null subtitle
 * gives an empty string.
 */
private fun SemanticsPropertyReceiver.applyTextSemantics(title: String?) {
    contentDescription = title.orEmpty()
}
