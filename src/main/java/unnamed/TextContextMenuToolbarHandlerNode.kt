/*
 * Shows a text context menu toolbar from a modifier node. show launches at most one coroutine at a
 * time; it runs onShow, then passes this node to the toolbar state read from a composition local.
 * dismissMenu cancels that coroutine, and onHide then runs in its finally block. S2 registers this
 * node with requester and T2 clears it. t1 caches the last non-null bounds from
 * computeContentBounds.
 */
package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TextContextMenuToolbarHandlerNode(
    var requester: hG5,
    var onShow: (suspend () -> Unit)?,
    var onHide: (suspend () -> Unit)?,
    var computeContentBounds: (LayoutCoordinates) -> X84?
) :
    UE0(),
    CompositionLocalConsumerModifierNode,
    L75 {

    private var job: Job? = null

    /**
     * derivedStateOf recomputes only when state read inside createToolbarState changes.
     */
    private val toolbarStateLazy = derivedStateOf { createToolbarState(this) }
    private fun createToolbarState(node: TextContextMenuToolbarHandlerNode): K75 {
        return if (node.P2()) {
            Z75.c(node)
        } else {
            K75.b.a()
        }
    }
    private val toolbarState: K75 get() = toolbarStateLazy.value

    /** Return the current toolbar state.  */
    override fun z0(): K75 = toolbarState

    fun show() {
        if (!P2()) return
        // Only a job that is still active blocks a new launch; a finished or cancelled job does
        // not.
        if (job?.isActive == true) return
        val toolbarState = currentValueOf(d85.f()) ?: return
        // UNDISPATCHED starts onShow at once on the calling thread and runs it up to its first
        // suspension.
        job = this.I2().launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                onShow?.invoke()
                toolbarState.a(this@TextContextMenuToolbarHandlerNode)
            } finally {
                // Because this is a finally block, onHide runs even when dismissMenu cancels the
                // job.
                onHide?.invoke()
            }
        }
    }

    override fun S2() {
        super.S2()
        requester.d(this)
    }

    override fun T2() {
        requester.d(null)
        super.T2()
    }

    private var lastContentBounds: X84 = X84.e.a()

    override fun l1(destinationCoordinates: LayoutCoordinates): Long =
        t1(destinationCoordinates).o()

    override fun t1(destinationCoordinates: LayoutCoordinates): X84 {
        if (!P2()) return lastContentBounds
        // If bounds A are computed and the next call returns null, both calls return A.
        return computeContentBounds(destinationCoordinates)?.also { lastContentBounds = it } ?: lastContentBounds
    }

    fun dismissMenu() {
        val job = this.job ?: return
        job.cancel()
        // Clearing the field lets the next show launch again.
        this.job = null
    }
}
