package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.layout.PinnableContainer

/**
 * Unpins the list item that the stream pinned when its effect is disposed. A null handle does nothing.
 */
class StreamingDisposeHandle(private val handle: PinnableContainer.PinnedHandle?) : DisposableEffectResult {
    override fun dispose() {
        handle?.release()
    }
}
