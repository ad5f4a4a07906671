/*
 * Wraps an implementation object, exposes its saved state registry, and forwards destroy, restore
 * and save calls to it. The private constructor leaves create as the only way to build one.
 */
package unnamed

import android.os.Bundle

class LifecycleStateHolder private constructor(
    private val impl: LifecycleStateHolderImpl,
) {

    val registry: SavedStateRegistry = SavedStateRegistry(impl)

    fun onDestroy() {
        impl.onDestroy()
    }

    fun onRestoreState(savedState: Bundle?) {
        impl.onRestoreState(savedState)
    }

    fun onSaveState(outBundle: Bundle) {
        impl.onSaveState(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): LifecycleStateHolder {
            // The lambda defers adding the lifecycle observer until the implementation invokes it.
            val impl = LifecycleStateHolderImpl(owner) { attachLifecycle(owner) }

            return LifecycleStateHolder(impl)
        }

        private fun attachLifecycle(owner: SavedStateRegistryOwner) {
            return owner.lifecycle
                .addObserver(
                    SystemKeyLifecycleObserver(owner)
                )
        }
    }
}
