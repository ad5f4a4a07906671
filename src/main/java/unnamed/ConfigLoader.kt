/*
 * Wraps one ModuleHost, created only through Factory.create, and feeds it module definitions and
 * property values. The enabled flag starts true and goes to the host on each load; load and
 * setValues return the same instance, so calls chain.
 */
package unnamed

/**
 * Loads modules and property values into its [ModuleHost].
 */
class ConfigLoader private constructor() {

    val registry: ModuleHost = ModuleHost()
    private var enabled: Boolean = true

    companion object Factory {
        fun create(): ConfigLoader {
            return ConfigLoader()
        }
    }

    private fun installModules(modules: List<ModuleDefinition>) {
        registry.loadModules(modules, enabled)
    }

    fun load(
        modules: List<ModuleDefinition>,
    ): ConfigLoader {
        // Times the install only when INFO logging is on; the message reports moduleRegistry.size
        // rather than the size of this batch.
        if (registry.logger.isEnabled(LogLevel.INFO)) {
            measureMillis {
                installModules(modules)
            }.let { millis ->
                registry.logger.info("loaded ${registry.moduleRegistry.size} definitions - $millis ms")
            }
        } else {
            installModules(modules)
        }

        return this
    }

    fun setValues(values: Map<String, Any>): ConfigLoader {
        registry.propertyResolver.setValues(values)

        return this
    }

    fun initialize(modules: List<ModuleDefinition>) {
        return registry.unloadModules(modules)
    }

}
