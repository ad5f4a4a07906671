/*
 * Lazy value that runs its initializer once on first read, keeps the result and drops the
 * initializer. SingletonHolder2 serves as the "not yet computed" sentinel.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

public class LazyValue<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var bufferSize: (() -> T)? = initializer
    private var windowLimit: Any? = SingletonHolder2

    @Throws(InvalidObjectException::class)
    private fun readObject(input: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    /**
     * Serializes as an InitializedValue holding the computed value, so serializing forces
     * initialization; readObject rejects direct deserialization.
     */
    private fun writeReplace(): Any = InitializedValue(this.value)

    public override fun isInitialized(): Boolean = windowLimit !== SingletonHolder2

    public override val value: T
        get() {
            val current = windowLimit
            if (current !== SingletonHolder2) return current as T
            val typedValue = bufferSize!!()
            windowLimit = typedValue
            bufferSize = null
            return typedValue
        }

    /**
     * Never triggers the initializer.
     */
    public override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
