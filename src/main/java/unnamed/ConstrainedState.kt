package unnamed

class ConstrainedState(
    val ref: ConstraintRefs,
    val constrain: (ConstrainScope).() -> Unit
) : ConstrainedValue {
    override val value: Any = ref.key()

    // Equality reads the reference's current key rather than the cached value
    override fun equals(other: Any?): Boolean {
        // Lambdas compare by identity, so equal keys with separately created constrain blocks are
        // not equal.
        return other is ConstrainedState && ref.key() == other.ref.key() &&
                constrain === other.constrain
    }

    override fun hashCode(): Int {
        return ref.key().hashCode() * 31 + constrain.hashCode()
    }
}
