package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

@Composable
private fun PlayerLifecycleEffect(
    player: ExoPlayer,
    playWhenReady: Boolean,
    onPlayingChanged: (Boolean) -> Unit
) {
    // rememberUpdatedState keeps the newest owner; the effect below is keyed on it and on the
    // player, so a new owner, or a new URI's player, moves the observer.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    val currentPlayWhenReady by rememberUpdatedState(playWhenReady)

    DisposableEffect(lifecycleOwner, player) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                // Reapplies the saved flag; playback resumes only if it was requested before the
                // pause.
                Lifecycle.Event.ON_RESUME -> player.setPlayWhenReady(currentPlayWhenReady)

                Lifecycle.Event.ON_PAUSE -> {
                    // Saves the play-when-ready flag before it is cleared, so the caller's state
                    // keeps whether playback was wanted at pause time.
                    onPlayingChanged(player.getPlayWhenReady())
                    player.setPlayWhenReady(false)
                }

                else -> {}
            }
        }

        // Registers the observer only for this owner; onDispose removes it, so a lifecycle never
        // holds an observer from a left composition.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // onDispose methods is used to clean up resources. It's called when the effect scope
        // is forgotten or a new key is used.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

@Composable
fun VideoView(
    videoUri: String,
    modifier: Modifier = Modifier,
    playWhenReady: Boolean = true,
    height: Dp = 0.dp
) {
    val context = LocalContext.current

    val (isPlaying, setPlaying) = remember {
        mutableStateOf(value = true)
    }

    // Keyed on videoUri: a new URI builds a new player and resets the flag to true, so each new
    // video starts playing.
    val player = remember(videoUri) {
        setPlaying(true)

        ExoPlayer.Builder(context).build().apply {
            // Load the video into the freshly built player.
            val mediaItem = MediaItem.Builder().setUri(videoUri).build()
            setMediaItem(mediaItem)

            // prepare() starts loading; with play-when-ready set, playback begins once enough
            // media is buffered.
            prepare()
            setPlayWhenReady(isPlaying)
        }
    }

    // enabled follows the playWhenReady argument, not the remembered isPlaying state.
    ResizablePlayerContainer(
        modifier = modifier,
        draggable = playWhenReady,
        offsetThreshold = height,
        onDraggedOffScreen = { player.stop() }
    ) { videoModifier ->
        AndroidView(
            modifier = videoModifier,

            // Called when the AndroidView is first composed to create the player view.
            factory = {
                PlayerView(context).apply {
                    setPlayer(player)
                    disablePlayerControls()
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            },

            // Pause playback when the view is about to be reused.
            onReset = {
                player.setPlayWhenReady(false)
            },

            // The player is stopped and released by the DisposableEffect below, not here.

            // Called when the PlayerView has already been created and then there's a recomposition
            // for any reason.
            update = { playerView ->
                playerView.player = player
            }
        )
    }

    // Stops and releases a player once it is replaced by a new URI or leaves the composition;
    // this is the player's only release.
    DisposableEffect(player) {
        onDispose {
            player.stop()
            player.release()
        }
    }

    // isPlaying feeds resume; setPlaying is updated on every pause.
    PlayerLifecycleEffect(
        player = player,
        playWhenReady = isPlaying,
        onPlayingChanged = setPlaying
    )
}

// Hides the previous, next, fast forward and rewind buttons.
private fun PlayerView.disablePlayerControls() {
    setShowPreviousButton(false)
    setShowNextButton(false)
    setShowFastForwardButton(false)
    setShowRewindButton(false)
}
