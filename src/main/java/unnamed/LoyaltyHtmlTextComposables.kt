package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat

/**
 * Renders Loyalty HTML [text] in an Android TextView with clickable links.
 */
@Composable
fun LoyaltyHtmlText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = getAppColors().bodyText,
) {
    // The factory runs once per view, so the font is fixed at creation; update reapplies the color
    // and re-parses the text on each recomposition.
    AndroidView(
        factory = { context -> createHtmlTextView(context) },
        modifier = modifier,
        update = { textView -> textView.setTextColor(color.toArgb()); setHtmlText(text, textView) },
    )
}

/** Creates a TextView whose links can be clicked; its colour is set by LoyaltyHtmlText's update. */
private fun createHtmlTextView(context: Context): TextView =
    TextView(context).apply {
        typeface = ResourcesCompat.getFont(context, R.font.textFont)
        setFontVariationSettings("'wght' 400")
        // Line height becomes font height times 1.2 plus 10 px, e.g. a 20 px line becomes 34 px.
        setLineSpacing(10f, 1.2f)
        // Without this movement method, links in the spanned text are shown but do not respond to
        // taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

/** Sets [text], parsed as HTML, on [textView]. */
private fun setHtmlText(text: String, textView: TextView) {
    textView.text = text.htmlToSpanned()
}
