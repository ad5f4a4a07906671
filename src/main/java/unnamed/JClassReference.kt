/*
 * Wraps a Java class with a module name; equality and hashing use only the class, ignoring the
 * module name.
 */
package unnamed

class JClassReference(override val jClass: Class<*>, private val moduleName: String) :
    JavaClassProvider {
    override fun equals(other: Any?): Boolean = other is JClassReference && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
