package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest

/** The leaderboards' prize cards' text styles and shapes. */
object PTheme {
    object typography {
        val sCaptionsCaptionRegular = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val sCaptionsCaption = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val sComponentsButtonStandardBold = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
        val sLegalLegalDisclaimer = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }

    object shapes {
        val card = RoundedCornerShape(8.dp)
    }
}

/** A font size capped at the app's largest font scale (as [resolveFontSize]). */
val TextUnit.csp: TextUnit @Composable get() = resolveFontSize(this)

/** A size in dp. */
val Int.cdp: Dp get() = this.dp

/** The prize card's spacing and its rank badge's inset. */
val defaultSpacing = 8.dp
val badgeInset = 12.dp

/** The app's icons that the leaderboards draw. */
enum class AppIcon(val res: Int) { PrizeRank(R.drawable.tipster_prize_rank) }

@Composable
fun appIconPainter(icon: AppIcon): Painter = painterResource(icon.res)

/** An image request for [url], kept across recompositions, faded in. */
@Composable
fun rememberImageRequest(url: String?): ImageRequest {
    val context = LocalContext.current
    return remember(url) { ImageRequest.Builder(context).data(url).crossfade(true).build() }
}

/** The leaderboards' filter icons. */
object FrontendIcons {
    val mdiCheckCircle = R.drawable.tipster_filter_check
    val mdiFilter = R.drawable.tipster_filter
}

/** The filter menu's rows and the filter button's label. */
val DropdownItemContentColor = Color(0xFF1D4757)
val FiltersLabelColor = Color(0xFF1D4757)

/** The leaderboards' pop-up overlay. */
object TipsterLeaderboardsColors {
    fun overlay(): Color = Color(0x99000000)
}

/** An image dialog's measures: its padding, the gap between its parts, the image's share of its height, the message's lines. */
data class TipsterDialogSpec(val padding: Dp, val spacing: Dp, val imageWeight: Float, val messageMaxLines: Int)

/** A card with an image over a title and a message; a tap anywhere on it dismisses it. */
@Composable
fun TipsterLeaderboardImageDialog(
    spec: TipsterDialogSpec,
    imageRes: Int,
    title: String,
    message: String,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    onDismiss: () -> Unit
) {
    androidx.compose.material3.Card(
        modifier = modifier.then(androidx.compose.ui.Modifier.noRippleClickable(onDismiss)),
        shape = RoundedCornerShape(spec.spacing)
    ) {
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier.padding(spec.padding),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(spec.spacing)
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().weight(spec.imageWeight)
            )
            androidx.compose.material3.Text(text = title, fontSize = resolveFontSize(18.sp), fontWeight = FontWeight.Bold)
            androidx.compose.material3.Text(text = message, fontSize = resolveFontSize(14.sp), maxLines = spec.messageMaxLines)
        }
    }
}
