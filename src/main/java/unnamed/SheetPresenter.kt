/*
 * Contract for showing, hiding and dismissing a sheet, with visibility exposed as Compose State.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.State

interface SheetPresenter {
    val visibilityState: State<Boolean>

    suspend fun show(mutatePriority: MutatePriority = MutatePriority.Default)

    fun hide()

    fun dismiss()

    fun isVisible(): Boolean
}
