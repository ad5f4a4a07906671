/*
 * Renders a tipster feed news entry as a card with a header, a media-and-text body and a like
 * footer. The body shows either a cropped image or, when a YouTube link is present, an embedded
 * player whose release is tied to the composition through YouTubePlayerReleaser. The description
 * is drawn by a TextView hosted in AndroidView, built once and rebound on each update with the
 * item's maxLines and HTML-converted text. Clicks are split by isOpapNews: those items open
 * through the whole card, and the others expand through the text.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun TipsterFeedNewsCard(
    news: TipsterFeedItem.TipsterFeedNewUiItem,
    onLikeClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNewsClicked: (String) -> Unit,
    onExpandNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNumberOfLikesNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit
) {
    // The card click is enabled only for isOpapNews items and passes the item id out, while the
    // footer callbacks hand the whole item to the caller.
    SlipCardLayout(
        modifier = Modifier.clickable(
            enabled = news.isOpapNews,
            onClick = { onLikeClick(onNewsClicked, news) }
        ),
        header = { TipsterNewsHeaderItem(news.title, news.showDate) },
        body = { TipsterFeedNewsCardContent(news, onExpandNewsClicked) },
        footer = {
            TipsterNewsActionsItem(
                numberOfLikes = news.totalLikes,
                isLiked = news.isLiked,
                onLikeClicked = { onLikeClicked(news) },
                onNumberOfLikesClicked = { onNumberOfLikesNewsClicked(news) }
            )
        }
    )
}

/**
 * Calls onNewsClicked with the item id, so a null id makes the card click do nothing.
 */
private fun onLikeClick(onNewsClicked: (String) -> Unit, news: TipsterFeedItem.TipsterFeedNewUiItem) {
    news.id?.let(onNewsClicked)
}

@Composable
private fun TipsterFeedNewsCardContent(
    news: TipsterFeedItem.TipsterFeedNewUiItem,
    onExpandNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A null or empty youtubeUrl falls back to the image, sized by news.aspectRatio; for
        // example, 1.5 makes the height two thirds of the full width.
        if (news.youtubeUrl.isNullOrEmpty()) {
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(news.aspectRatio),
                model = news.image.loadImageWithCrossfade(null),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        } else {
            val context = LocalContext.current
            // The player is created once and released when it leaves the composition.
            val playerView = remember {
                YouTubePlayerView(context).apply {
                    enableAutomaticInitialization = false
                    addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            super.onReady(youTubePlayer)
                            // The cue waits until the player reports ready, and cueVideo shows the
                            // video at 0 seconds without starting playback.
                            youTubePlayer.cueVideo(videoId = news.youtubeUrl.orEmpty(), 0f)
                        }
                    })
                }
            }
            AndroidView(
                factory = {
                    playerView
                }
            )
            // Keyed on Unit, the effect runs once per entry into the composition, and the returned
            // releaser calls release when this branch leaves it.
            DisposableEffect(Unit) {
                YouTubePlayerReleaser(playerView)
            }
        }

        // The text view is added only when the description has at least one character.
        if (news.description.length > 0) {
            AndroidView(
                factory = { createNewsTextView(news, it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.paddingDefault)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable(
                        enabled = !news.isOpapNews,
                        onClick = { onTextClick(onExpandNewsClicked, news) }
                    ),
                update = {
                    bindNewsText(news, it)
                }
            )
        }
    }
}

private fun onTextClick(onExpandNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit, news: TipsterFeedItem.TipsterFeedNewUiItem) {
    onExpandNewsClicked(news)
}

private fun createNewsTextView(news: TipsterFeedItem.TipsterFeedNewUiItem, context: Context): TextView {
    return TextView(context).apply {
        setTextColor(Color.Black.toArgb())
        typeface = ResourcesCompat.getFont(context, R.font.newsTextFont)
        textSize = 14f
        // Setting this here lets the first layout respect the limit, and bindNewsText sets it
        // again on each later update.
        maxLines = news.maxLines.value
        ellipsize = TextUtils.TruncateAt.END
    }
}

private fun bindNewsText(news: TipsterFeedItem.TipsterFeedNewUiItem, textView: TextView) {
    textView.maxLines = news.maxLines.value
    // If the conversion returns null, the TextView is left empty; otherwise trim drops leading and
    // trailing whitespace from the converted text.
    val spannedDescription = news.description.htmlToSpanned()
    textView.text = spannedDescription?.trim()
}
