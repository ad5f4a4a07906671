/*
 * Keeps the menu status in Compose snapshot state, so reads recompose when it is set. Equality and
 * the hash come only from the current status, so both change whenever status is reassigned.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified

/**
 * State for controlling a context menu.
 */
@Stable
class ContextMenuState(initialStatus: Status = Status.Closed) {

    /**
     * The current [Status] of the menu. It's the state that can be controlled.
     */
    var status: Status by mutableStateOf(initialStatus)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContextMenuState) return false
        return other.status == status
    }

    /**
     * An instance stored in a hash-based collection can become unfindable after its status
     * changes.
     */
    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String {
        return "ContextMenuState(status=$status)"
    }

    sealed class Status {

        object Closed : Status() {
            override fun toString() = "Closed"
        }

        data class Open(val offset: Offset) : Status() {
            init {
                // Throws IllegalStateException for an unspecified offset such as
                // Offset.Unspecified.
                check(offset.isSpecified) {
                    "ContextMenuState.Status should never be open with an unspecified offset. " +
                            "Use ContextMenuState.Status.Closed instead."
                }
            }
        }
    }
}
