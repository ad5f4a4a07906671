/*
 * A Lazy that already holds its value, so isInitialized is always true and toString prints the
 * value.
 */
package unnamed

import java.io.Serializable

class InitializedLazy<out T>(
    override val value: T
) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
