/*
 * Holds a type, its parameter types and an optional name.
 */
package unnamed

class ParameterizedTypeNode(
    val type: TypeNode? = null,
    val parametersInfo: List<TypeNode?> = emptyList(),
    val name: String? = null,
) {
    val erasedNode: ParameterizedTypeNode? =
        if (name != null) {
            // Only named nodes get an erased copy. The copy is unnamed, so it has none of its own
            // and the recursion stops after one level.
            ParameterizedTypeNode(
                type = type?.erasedType,
                parametersInfo = parametersInfo.map { it?.erasedType },
                name = null,
            )
        } else {
            null
        }
}
