/*
 * Caches one instance per factory. The first get creates it while holding a lock on the factory,
 * and later calls return the cached value. Drop runs the close callback and clears the value, so
 * the next get creates a new one.
 */
package unnamed

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {
    private var value: T? = null

    private val requireValue: T
        get() = value ?: throw IllegalStateException("Single instance created couldn't return value")

    override fun create(context: ScopeDefinitionContext): T =
        if (value == null) super.create(context) else requireValue

    override fun dropAll() {
        drop()
    }

    override fun get(context: ScopeDefinitionContext): T {
        KoinPlatformTools.synchronized(this) {
            if (!hasValue(context)) {
                value = create(context)
            }
        }
        return requireValue
    }

    /**
     * Ignores the context and only checks whether a value is cached.
     */
    fun hasValue(context: ScopeDefinitionContext?): Boolean = value != null

    override fun drop(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(value)
        value = null
    }
}
