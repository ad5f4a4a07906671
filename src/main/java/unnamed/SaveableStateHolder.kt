/*
 * Restores the holder through its Saver after recreation. On every recomposition it points the
 * holder at the current parent registry, so a changed parent is picked up.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry

@Composable
fun rememberSaveableStateHolder(): SaveableStateHolder {
    val saveableStateHolder =
        rememberSaveable(saver = SaveableStateHolderImpl.Saver, init = { SaveableStateHolderImpl() })

    saveableStateHolder.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    return saveableStateHolder
}
