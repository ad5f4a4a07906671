package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Reports whether now lies in the stream's window ([startTime] to [endTime], epoch millis, both ends in, as
 * VirtualsModel.currentStream reckons it): at once, and again at each edge of the window still ahead. A stream
 * without both bounds is not available.
 */
@Composable
fun StreamAvailabilityEffect(startTime: Long?, endTime: Long?, onAvailabilityChanged: (Boolean) -> Unit) {
    val onChanged by rememberUpdatedState(onAvailabilityChanged)
    LaunchedEffect(startTime, endTime) {
        if (startTime == null || endTime == null) {
            onChanged(false)
            return@LaunchedEffect
        }
        while (true) {
            val now = System.currentTimeMillis()
            onChanged(now in startTime..endTime)
            val next = when {
                now < startTime -> startTime
                now <= endTime -> endTime + 1
                else -> return@LaunchedEffect
            }
            delay(next - now)
        }
    }
}

/** What the stream's player shows: null while the stream is in its window (it plays), else the stream's [title]. */
fun streamPlayerState(title: String?, isStreamAvailable: Boolean): String? =
    if (isStreamAvailable) null else title.orEmpty()

/**
 * The virtual sport's stream under its header, while [expanded]: the video at [url] ([height] high) when
 * [playerState] is null, else its text in the player's place.
 */
fun LazyListScope.LivestreamSection(
    title: String?,
    backgroundColor: Color,
    url: String,
    height: Dp,
    expanded: Boolean,
    playerState: String?,
) {
    if (!expanded) return
    item {
        Box(Modifier.fillMaxWidth().background(backgroundColor).semantics { contentDescription = title.orEmpty() }) {
            if (playerState == null) {
                VideoView(url, height = height)
            } else {
                Text(
                    text = playerState,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    color = SBTheme.colors.genericTextColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
