/*
 * Formats the given name, or the class name, then @ and the identity hash as at least seven hex
 * digits.
 */
@file:JvmName("ObjectIdentity")

package unnamed

fun toIdentityString(obj: Any, name: String?): String =
    "${name ?: if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName}@${
        "%07x".format(
            System.identityHashCode(obj)
        )
    }"
