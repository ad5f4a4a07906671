/*
 * Adapts a YouTubePlayerView to DisposableEffectResult, releasing the player when the effect is
 * disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubePlayerReleaser(private val view: YouTubePlayerView) : DisposableEffectResult {
    override fun dispose() {
        view.release()
    }

}
