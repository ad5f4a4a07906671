/*
 * Treats two values as equivalent when equals() says so, not by identity.
 */
package unnamed

private object StructuralEqualityPolicy : MutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
    override fun toString() = "StructuralEqualityPolicy"
}
