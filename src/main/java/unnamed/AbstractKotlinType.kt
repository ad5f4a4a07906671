/*
 * Sealed base for type representations whose annotations are read from descriptor annotations
 * through Hh.a. Two instances are equal when their nullable flags match and OW4.a accepts their
 * member scopes. The hash is computed once and cached: for most types it mixes the constructor
 * descriptor, the argument list and the nullable flag, but when l82.a(this) holds it falls back to
 * the identity hash.
 */
package unnamed

sealed class AbstractKotlinType : Wg, m82 {

    /**
     * Zero means "not computed yet", so a type whose computed hash is exactly 0 recomputes it on
     * every call.
     */
    private var cachedHashCode: Int = 0

    abstract fun getMemberScope(): JR5

    abstract fun getConstructorDescriptor(): JN5

    abstract fun getArguments(): List<tO5>

    abstract fun isMarkedNullable(): Boolean

    abstract fun getDeclarationDescriptor(): XP2

    override val annotations: Ch
        get() = Hh.a(getDescriptorAnnotations())

    abstract fun getDescriptorAnnotations(): AN5

    abstract fun refine(kotlinTypeRefiner: o82): AbstractKotlinType

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is AbstractKotlinType) {
            false
        } else isMarkedNullable() == other.isMarkedNullable() && OW4.a(
            getMemberScope(),
            other.getMemberScope()
        )
    }

    final override fun hashCode(): Int {
        val result: Int
        if (cachedHashCode != 0) {
            return cachedHashCode
        }
        if (l82.a(this)) {
            result = super.hashCode()
        } else {
            // Example: constructor hash 7, arguments hash 2, nullable gives (7*31+2)*31+1 = 6790.
            result =
                (getConstructorDescriptor().hashCode() * 31 + getArguments().hashCode()) * 31 +
                    (if (isMarkedNullable()) 1 else 0)
        }

        cachedHashCode = result
        return cachedHashCode
    }
}
