package unnamed

import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import androidx.annotation.RequiresApi

internal object CursorAnchorInfoUpdater {
    // Uses the decoration box bounds for both the editor and the handwriting area.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    fun CursorAnchorInfo.Builder.withEditorBounds(decorationBoxBounds: GeometryRect): CursorAnchorInfo.Builder {
        // Requires API 33 (TIRAMISU). Callers must check the platform version first, since
        // setEditorBoundsInfo is missing on older releases.
        return setEditorBoundsInfo(
            HandwritingBoundsBuilder.createEditorBoundsInfoBuilder()
                .setEditorBounds(decorationBoxBounds.rectify())
                .setHandwritingBounds(decorationBoxBounds.rectify())
                .build()
        )
    }
}
