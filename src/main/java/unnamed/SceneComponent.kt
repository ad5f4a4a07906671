/*
 * Semantics-configuring node provider: unlocked, enabled and not retryable by default.
 */
package unnamed

interface SceneComponent : NodeProvider {

    fun SemanticsBuilder.configure()

    fun isLocked(): Boolean = false

    fun isEnabled(): Boolean = true

    fun isRetryable(): Boolean = false

}
