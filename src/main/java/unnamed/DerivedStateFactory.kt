/*
 * Builds DerivedState instances, with or without a SnapshotMutationPolicy, and keeps a shared
 * empty EditCommandList of DerivedStateListener in a RecordStore.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State

internal object DerivedStateFactory {

    internal val records = RecordStore<StateRecord>()
    private val emptyArray = RecordStore<EditCommandList<DerivedStateListener>>()

    /**
     * Creates the empty list on the first call and stores it, so later calls reuse it for as long
     * as the store returns it.
     */
    fun EmptyArray(): EditCommandList<DerivedStateListener> =
        emptyArray.get() ?: EditCommandList<DerivedStateListener>(kotlin.emptyArray(), 0).also { emptyArray.set(it) }

    fun <T> derivedStateOf(calculation: () -> T): State<T> = DerivedState(calculation, null)

    inline fun <T> derivedStateOfWithPolicy(
        policy: SnapshotMutationPolicy<T>,
        noinline calculation: () -> T): State<T> = DerivedState(calculation, policy)
}
