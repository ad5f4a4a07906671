/*
 * Wraps a placement step as a function object that passes the scope and the stored children to
 * layout.h.
 */
package unnamed

import androidx.compose.ui.layout.v
import kotlin.jvm.internal.Lambda

class PlacementBlock(
    private val layout: JN2,
    private val children: List<*>,
) : Lambda<Unit>(1), (v.a) -> Unit {
    override fun invoke(scope: v.a) {
        layout.h(scope, children)
    }
}
