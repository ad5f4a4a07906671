/*
 * Wraps another Fm4, forwarding a, b, e and f to it, and adds its own lifecycle registry and a
 * registry taken from its controller. On construction it hands the controller the Bundle the base
 * holds under the registry's key. It then registers a provider with the base under that same key,
 * and the provider supplies the value built by collectSavedState.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleRegistry

class SavedStateOwner(private val base: Fm4) : Fm4, co4 {
    private val savedStateController: Zn4 =
        Zn4.c.b(this)
    override val lifecycle: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val savedStateRegistry: Xn4 = savedStateController.b()

    override fun a(value: Any): Boolean = base.a(value)

    /**
     * This block must stay below the property initializers, because Kotlin runs them in order and
     * the block reads savedStateController.
     */
    init {
        savedStateController.d(
            f("androidx.savedstate.SavedStateRegistry") as? Bundle,
        )

        b("androidx.savedstate.SavedStateRegistry") { collectSavedState(this) }
    }

    override fun b(key: String, valueProvider: () -> Any?): Fm4.a =
        base.b(key, valueProvider)

    override fun e(): Map<String, List<Any?>> =
        base.e()

    override fun f(key: String): Any? =
        base.f(key)

    // Returns null when nothing was written, so no empty state is stored
    private fun collectSavedState(km: SavedStateOwner): Any? {
        val savedStateBundle = xN.b(
            *cL2.k().map { pair ->
                UM5.a(pair.key, pair.value)
            }.toTypedArray(),
        )
        eo4.a(savedStateBundle)

        km.savedStateController.e(savedStateBundle)

        return if (Tn4.x(Tn4.a(savedStateBundle))) null else savedStateBundle
    }
}
