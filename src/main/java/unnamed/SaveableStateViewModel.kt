/*
 * Gives a back stack entry a stable key and, when the model is cleared, removes that key's state
 * from the referenced holder.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

public class SaveableStateViewModel(handle: SavedStateHandle) : ViewModelBase() {
    private val backStackEntryKeyName: String = "SaveableStateHolder_BackStackEntryKey"
    /**
     * The first creation stores a new id in the handle. Later recreations read the same key back.
     */
    public val backStackEntryKey: String = handle[backStackEntryKeyName] ?: IdGenerator.newId().apply {
        handle[backStackEntryKeyName] = this
    }

    /**
     * This must be set before onCleared runs, or reading the lateinit property throws.
     */
    public lateinit var saveableStateHolderRef: WeakHolder<StateHolder>

    override fun onCleared() {
        super.onCleared()
        saveableStateHolderRef.get()?.removeState(backStackEntryKey)
        saveableStateHolderRef.clear()
    }
}
