/*
 * Handles taps on a story page. Presses toggle a dragging flag, and each completed tap navigates
 * by horizontal position. A tap left of dragThreshold steps back. A tap at or beyond it steps
 * forward, or dismisses on the last page.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class StoryDragStartHandler(
    private val onDraggingChanged: (Boolean) -> Unit,
    private val dragThreshold: Float,
    private val pageIndex: Int,
    private val onPageSelected: (Int) -> Unit,
    private val targetPage: Int,
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Clears any stale pressed state whenever this pointer block starts or restarts.
        onDraggingChanged(false)
        detectTapGestures(
            onPress = { offset ->
                // Held while pressed; on release a tap before the threshold goes back, otherwise forward or dismiss
                onDraggingChanged(true)
                val released = tryAwaitRelease()
                onDraggingChanged(false)
                if (released) {
                    // With dragThreshold 200, a tap at x=50 on page 3 selects page 2, but the same
                    // tap on page 0 does nothing.
                    if (offset.x < dragThreshold) {
                        if (pageIndex > 0) {
                            onPageSelected(pageIndex - 1)
                        }
                    } else if (pageIndex < targetPage) {
                        onPageSelected(pageIndex + 1)
                    } else {
                        onDismiss()
                    }
                }
            }
        )
    }
}
