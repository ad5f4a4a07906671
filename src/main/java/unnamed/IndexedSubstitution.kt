/*
 * Maps a type parameter to a type argument by its index into parallel arrays. It gives null for
 * keys that are not matching parameters.
 */
package unnamed

class IndexedSubstitution(
    val parameters: Array<TypeParameter>,
    val arguments: Array<TypeProjection>,
    private val approximated: Boolean = false,
) : TypeSubstitution() {
    constructor(parameters: List<TypeParameter>, argumentsList: List<TypeProjection>) : this(parameters.toTypedArray(), argumentsList.toTypedArray())

    override val isEmpty: Boolean
        get() = arguments.isEmpty()

    override fun approximateContravariantCapturedTypes(): Boolean = approximated

    override fun get(key: AbstractKotlinType): TypeProjection? {
        val source = key.constructorDescriptor.declarationDescriptor as? TypeParameter ?: return null
        val index = source.index
        // The index alone is not enough: the parameter in that slot must share the key's type
        // constructor. A parameter of another declaration with the same index therefore maps to
        // null.
        if (index >= parameters.size || parameters[index].typeConstructor != source.typeConstructor) return null
        return arguments[index]
    }
}
