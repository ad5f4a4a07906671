/*
 * Collects one initializer per ViewModel class and turns them into a single
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelInitializerRegistry {
    private val initializers = mutableMapOf<KClass<*>, ViewModelInitializer<*>>()

    fun <T : ViewModelBase> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        // Registering the same class twice throws IllegalArgumentException.
        require(clazz !in initializers) { "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}." }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    /**
     * The map keeps insertion order, so the factory receives initializers in registration order.
     */
    fun createFactory(): ViewModelProvider.Factory = ViewModelFactoryCreator.createInitializerFactory(initializers = initializers.values)
}
