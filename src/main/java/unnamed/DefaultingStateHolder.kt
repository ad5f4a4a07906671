package unnamed

/**
 * Composition local whose provided values use [policy].
 */
class DefaultingStateHolder<T>(
    private val policy: VK4<T>,
    defaultFactory: () -> T
) : yY3<T>(defaultFactory) {

    override fun c(value: T): JY3<T> {
        // The third argument is true exactly when the provided value is null.
        return JY3(this, value, value == null, policy, null, null, true)
    }
}
