/*
 * Builds a module for a class loader through ModuleFactory and keeps the created container's
 * runtime together with the resolver. The private constructor means create is the only way to
 * build one.
 */
package unnamed

class RuntimeModule private constructor(
    val runtime: RuntimeComponents,
    val components: ModuleComponents
) {

    val payload: Payload
        get() = runtime.payload

    companion object {
        fun create(classLoader: ClassLoader): RuntimeModule {
            val javaDescriptorFactory = ClassLoaderFinder(classLoader)
            // Two finders are passed: one over the given loader and one over the loader that holds
            // Kotlin's Unit class.
            return ModuleFactory.create(
                javaDescriptorFactory,
                ClassLoaderFinder(Unit::class.java.classLoader),
                ClassLoaderSource(classLoader),
                "runtime module for $classLoader",
                RuntimeReporter,
                RuntimeSourceFactory
            ).run {
                // The same finder that was given to the factory is also stored in
                // ModuleComponents.
                RuntimeModule(container.runtime, ModuleComponents(resolver, javaDescriptorFactory))
            }
        }
    }
}
