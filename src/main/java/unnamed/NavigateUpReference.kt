/*
 * Exposes rc3.navigateUp as a no-argument callback returning Unit; invoke runs navigateUp on the
 * bound receiver.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference

internal class NavigateUpReference(receiver: Any?) : AdaptedFunctionReference(0, receiver, rc3::class.java, "navigateUp", "navigateUp()Z", 8), Function0<Unit> {
    override fun invoke() {
        navigateUp()
    }
    fun navigateUp() {
        // the Boolean result is discarded
        (this.receiver as rc3).navigateUp()
    }
}
