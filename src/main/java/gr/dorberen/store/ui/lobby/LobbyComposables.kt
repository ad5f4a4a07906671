/*
 * Stateless pieces of the lobby's matches section and its open-app bar. Their text, colours and
 * spacing come from fixed resources, and the bar's click callback is the only input any of them
 * takes.
 */
package gr.dorberen.store.ui.lobby

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import unnamed.AppButtons
import unnamed.Dimensions

/** The matches carousel's title. */
@Composable
fun MatchesTitle() {
    Text(
        text = stringResource(R.string.lobby_matches_title),
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.spacingMedium, vertical = Dimensions.spacingSmall),
        color = Color.White,
        fontSize = 18.sp,
    )
}

/** The backdrop the matches carousel is drawn over (placeholder art). */
@Composable
fun MatchesPagerImageBackground() {
    // Fills whatever size its parent gives, so the caller decides the backdrop's area.
    Box(Modifier.fillMaxSize().background(colorResource(R.color.lobby_matches_background)))
}

/** The matches' video strip below the carousel (placeholder art). */
@Composable
fun MatchesVideo() {
    // The height follows the width at 16:9: 360dp wide gives 202.5dp high.
    Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(colorResource(R.color.lobby_matches_video)))
}

/** The "open app" bar: its button hands the app's address to [onOpenClicked]. */
@Composable
fun OpenAppDialog(onOpenClicked: (String?) -> Unit) {
    // Resolved during composition, so it follows the current locale and configuration; the
    // callback always receives this non-null string.
    val url = stringResource(R.string.lobby_open_app_url)
    Row(
        modifier = Modifier.fillMaxWidth().background(colorResource(R.color.lobby_open_app_bar))
            .padding(horizontal = Dimensions.spacingMedium, vertical = Dimensions.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the button leaves, so the button keeps its
        // natural width.
        Text(text = stringResource(R.string.lobby_open_app_text), color = Color.White, modifier = Modifier.weight(1f))
        // A Spacer has no size of its own; padding on every side makes it twice spacingSmall wide.
        Spacer(Modifier.padding(Dimensions.spacingSmall))
        AppButtons.FilledButton(text = stringResource(R.string.lobby_open_app_button), onClick = { onOpenClicked(url) })
    }
}
