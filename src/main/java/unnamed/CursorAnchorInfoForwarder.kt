package unnamed

import android.view.inputmethod.CursorAnchorInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that forwards the [CursorAnchorInfo] it receives to a [TextInputSession2].
 */
internal class CursorAnchorInfoForwarder(
    private val composeImm: TextInputSession2,
) : FlowCollector<CursorAnchorInfo> {
    /**
     * Called for each non-null info the monitor flow emits; forwarded unchanged.
     */
    override suspend fun emit(value: CursorAnchorInfo) {
        composeImm.updateCursorAnchor(value)
    }
}
