/*
 * Snapshot mutation policy that treats two values as equivalent only when they are the same
 * instance.
 */
package unnamed

private object ReferentialEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a === b
    override fun toString() = "ReferentialEqualityPolicy"
}
