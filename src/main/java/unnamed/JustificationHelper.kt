/*
 * Forwards a justification mode to a StaticLayout builder through a static entry point.
 */
package unnamed

import android.text.StaticLayout

internal object JustificationHelper {

    @JvmStatic
    fun applyJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
