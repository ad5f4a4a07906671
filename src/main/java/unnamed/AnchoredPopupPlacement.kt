/*
 * Implements QG5 by returning the stored position provider and calling the anchor-bounds lambda
 * anew on each b() call.
 */
package unnamed

import androidx.compose.ui.layout.m

class AnchoredPopupPlacement(
    private val getAnchorBounds: () -> J92,
    private val positionProvider: PopupPositionProvider,
) : QG5 {
    override fun a(): PopupPositionProvider = positionProvider

    override fun m.b(): J92 = getAnchorBounds()
}
