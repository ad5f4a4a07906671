/*
 * Computes a value once, from the first caller's parameter, using a sentinel marker and
 * double-checked locking. Later parameters are ignored.
 */
package unnamed

class SafeLazy<P, T>(initializer: (P) -> T) {
    private var initializer: ((P) -> T)? = initializer
    @Volatile
    private var value: Any? = SingletonHolder

    fun getValue(parameter: P): T {
        if (value !== SingletonHolder) return value as T
        return synchronized(this) {
            if (value === SingletonHolder) {
                value = initializer!!(parameter)
                // Dropping the initializer releases anything it captured.
                initializer = null
            }
            value as T
        }
    }
}
