/*
 * Plays a live stream in an ExoPlayer shown through a PlayerView inside Compose, with the stream's
 * URL taken from the view model's LiveData. The player is built when the screen enters composition
 * and released when it leaves. Each new URL replaces the media item and prepares it, and it starts
 * playing only if the toggle is on. The toggle button flips playWhenReady, and the back button
 * goes to the view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.ui.opapplay.jackpot.live.OpapPlayJackpotLiveViewModel

/** View binding of res/layout/fragment_jackpot_live.xml: the live jackpot stream's Compose content. */
class FragmentJackpotLiveBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentJackpotLiveBinding = bind(inflater.inflate(R.layout.fragment_jackpot_live, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentJackpotLiveBinding(view, view.findViewById(R.id.composeView))
    }
}

/** The live jackpot stream in the player, with play/pause and the way back. */
@Composable
fun LiveStreamScreen(viewModel: OpapPlayJackpotLiveViewModel) {
    val context = LocalContext.current
    val streamUrl by viewModel.streamUrlEvents.observeAsState()
    // remember keeps one player across recompositions instead of building a new one on each pass.
    val player = remember { ExoPlayer.Builder(context).build() }
    // Starts true so the first URL plays at once; remember keeps it only while the screen is
    // composed, not across recreation.
    var playing by remember { mutableStateOf(true) }
    // Releases the player when the screen leaves composition; after that it must not be used.
    DisposableEffect(player) { onDispose { player.release() } }
    // Runs again each time the URL changes; a null URL does nothing and leaves the current media
    // as it is.
    LaunchedEffect(streamUrl) {
        streamUrl?.let {
            player.setMediaItem(MediaItem.fromUri(it))
            player.prepare()
            // Uses the toggle's current value, so a paused player stays paused when a new URL
            // arrives.
            player.playWhenReady = playing
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = viewModel::triggerNavigateUp) { Text(stringResource(R.string.opap_play_back)) }
            Text(stringResource(R.string.jackpotLiveTitle), Modifier.padding(12.dp))
            // Flips the state and the player together so the button's label always matches what
            // the player does.
            TextButton(onClick = {
                playing = !playing
                player.playWhenReady = playing
            }) { Text(stringResource(if (playing) R.string.opap_play_pause else R.string.opap_play_play)) }
        }
        // The factory runs once and wires the remembered player; the built-in controls are off, so
        // only the toggle controls playback.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player; useController = false } },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

