/*
 * Runs block with reads tracked by the owner's snapshot observer, using L2() or else a new
 * ObserverNodeHolder.
 */
package unnamed

import androidx.compose.ui.d

fun <T> T.observeReads(block: () -> Unit) where T : d.c, T : Refreshable {
    val readObserver = L2()
        ?: ObserverNodeHolder(this).also { e3(it) }
    NodeOwners.ownerOf(this).snapshotObserver
        .observeReads(readObserver, ObserverNodeHolder.REFRESH_ACTION, block)
}
