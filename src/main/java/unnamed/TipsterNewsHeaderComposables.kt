/*
 * Draws a news header row with a circular icon on the left and, beside it, an HTML title above a
 * single-line date. The title goes through a classic TextView so that the Spanned text produced by
 * htmlToSpanned can be displayed, while the date uses a Compose Text.
 */
package unnamed

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat

@Composable
fun TipsterNewsHeaderItem(title: String, date: String) {
    // The row fills the width and uses Dimensions.size2 for both its padding and the gap between
    // icon and column. Children are centered vertically, but the icon overrides this with Top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        //title image
        Image(
            painter = painterResource(id = R.drawable.icon_tipster_feed_composable_news_header_title),
            contentDescription = null,
            modifier = Modifier
                .width(42.dp)
                .aspectRatio(1f)
                .clip(CircleShape)
                .align(Alignment.Top))
        // Stacks the title above the date, both aligned to the start edge.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The factory builds and styles the TextView once. The update block sets its text from
            // the current title each time it runs, so a new title changes only the text.
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // The color is a fixed black whatever the theme.
                        setTextColor(Color.Black.toArgb())
                        typeface = ResourcesCompat.getFont(context, R.font.geologica_regular)
                        val wght = 500
                        // Sets the variable font's weight axis to 500 on top of the regular face.
                        setFontVariationSettings("'wght' $wght")
                        // TextView.setTextSize(float) reads this value as 18 scaled pixels.
                        textSize = 18f
                    }
                },
                update = { textView ->
                    textView.text = title.htmlToSpanned()
                }
            )
            // The date is cut to one line and is also fixed black. Its explicit fontSize overrides
            // the size from labelMedium.
            Text(
                text = date,
                color = Color.Black,
                fontSize = 14.sp.nonScaled(),
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
