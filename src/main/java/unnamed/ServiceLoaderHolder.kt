/*
 * Loads once, when the object initializes, the QI2 provider with the highest c() value and stores
 * what SI2.e builds from it in service. service is null when no provider is found or when loading
 * throws.
 */
package unnamed

import java.util.ServiceLoader

internal object ServiceLoaderHolder {
    @JvmField
    val service: PI2?

    init {
        // The property is read, but its value is not used.
        N35.f("kotlinx.coroutines.fast.service.loader", true)
        service = loadMainDispatcher()
    }

    private fun loadMainDispatcher(): PI2? {
        return try {
            val providers = ServiceLoader.load(QI2::class.java, QI2::class.java.classLoader).iterator().asSequence().toList()
            // On ties the first provider found wins, and an empty list gives null.
            val mainDispatcherFactory = providers.maxByOrNull { it.c() }

            mainDispatcherFactory?.let {
                SI2.e(it, providers)
            } ?: run {
                createMissingDispatcher()
                null
            }
        } catch (e: Throwable) {
            createMissingDispatcher(e)
            null
        }
    }
}
