/*
 * Saved-state provider that keeps restored saved-state bundles per key, hands each one out once,
 * and writes the current handles' states back when state is saved. restoreStateIfNeeded merges the
 * registry's entry for the key "androidx.lifecycle.internal.SavedStateHandlesProvider" into any
 * leftover restored state, and consumeRestoredStateForKey calls it before reading. saveState
 * clears the restored flag, so the next restore merges again.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.z
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.read
import androidx.savedstate.savedState
import androidx.savedstate.write

class SavedStateHandlesSaver(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateRegistry.SavedStateProvider {
    /**
     * Lazy, so z.e(viewModelStoreOwner) runs only on the first read of holder.
     */
    private val handlesHolder = lazy { z.e(viewModelStoreOwner) }
    private val holder: SavedStateHandlesHolder
        get() = handlesHolder.value

    private var restored = false
    private var restoredState: Bundle? = null

    /**
     * Restored keys not yet consumed are copied first so they survive, and a handle with the same
     * key then replaces them. Empty handle states are not written.
     */
    override fun saveState(): Bundle {
        return savedState {
            restoredState?.let { putAll(it) }
            holder.handles.forEach {
                val key = it.key
                val handleState = it.value.g().saveState()
                if (!handleState.read { isEmpty() }) {
                    putSavedState(key, handleState)
                }
            }
            restored = false
        }
    }

    fun consumeRestoredStateForKey(key: String): Bundle? {
        restoreStateIfNeeded()
        val state = this.restoredState ?: return null
        if (!state.read { contains(key) }) {
            return null
        }

        // A key that is present but not readable as saved state gives an empty bundle rather than
        // null.
        val result = state.read { getSavedStateOrNull(key) } ?: savedState()

        // Each key is handed out once, so a second call for it returns null. The whole bundle is
        // dropped once it is empty.
        state.write { remove(key) }
        if (state.read { isEmpty() }) {
            this.restoredState = null
        }

        return result
    }

    fun restoreStateIfNeeded() {
        if (!this.restored) {
            // SavedStateRegistry returns this entry once and removes it, and its keys, added
            // second, replace equal keys from earlier restored state.
            val consumeRestoredStateForKey = this.savedStateRegistry.consumeRestoredStateForKey(
                "androidx.lifecycle.internal.SavedStateHandlesProvider"
            )
            val merged = savedState {
                restoredState?.let { putAll(it) }
                consumeRestoredStateForKey?.let { putAll(it) }
            }

            this.restoredState = merged

            this.restored = true

            // Creates the holder eagerly
            this.holder
        }
    }
}
