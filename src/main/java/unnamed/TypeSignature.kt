/*
 * Derives an Int hash and a readable signature from a serial descriptor. The hash mixes the serial
 * name, the type parameters, and the children's names and kinds.
 */
package unnamed

internal fun SerialDescriptor.hashSignature(typeParams: Array<SerialDescriptor>): Int {
    var hash = serialName.hashCode() * 31 + typeParams.contentHashCode()
    val childDescriptors = children
    var nameHash = 1
    // Names and kinds are folded in separate base-31 passes, so reordering the children changes
    // the hash.
    for (child in childDescriptors) {
        nameHash = nameHash * 31 + (child.serialName?.hashCode() ?: 0)
    }
    var kindHash = 1
    for (child in childDescriptors) {
        kindHash = kindHash * 31 + (child.kind?.hashCode() ?: 0)
    }
    hash = (hash * 31 + nameHash) * 31 + kindHash
    return hash
}

/**
 * Lists each element as its name and its descriptor's serial name, for example Point(x:
 * kotlin.Int).
 */
internal fun SerialDescriptor.toSignatureString(): String =
    (0 until elementsCount).joinToString(separator = ", ", prefix = "$serialName(", postfix = ")") {
        "${getElementName(it)}: ${getElementDescriptor(it).serialName}"
    }
