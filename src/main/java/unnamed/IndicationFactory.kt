package unnamed

/**
 * A [Factory] that creates a [NodeProvider] for an [InteractionSource].
 */
interface IndicationFactory : Factory {
    /**
     * Creates the [NodeProvider] for the given [interactionSource].
     */
    fun createIndication(interactionSource: InteractionSource): NodeProvider
    /**
     * Redeclared here so hashCode is part of this factory's contract.
     */
    override fun hashCode(): Int
}
