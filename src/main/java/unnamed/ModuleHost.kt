/*
 * Holds a scope manager, module registry and property resolver that each get this host, and routes
 * loading, unloading and property lookups to them.
 */
package unnamed

class ModuleHost {
	val scopeRegistry = ScopeManager(this)
	val moduleRegistry = ModuleRegistry(this)
	val propertyResolver = PropertyResolver(this)

	var logger: BaseLogger = NoOpLogger()

	fun loadModules(modules: List<ModuleDefinition>, allowOverride: Boolean = true) {
		val moduleSet = flatten(modules)
		moduleRegistry.loadModules(moduleSet, allowOverride)
		// Scopes are built only after the registry has taken the same flattened set.
		scopeRegistry.createScopes(moduleSet)
	}

	fun unloadModules(modules: List<ModuleDefinition>) {
		val moduleSet = flatten(modules)
		moduleRegistry.unloadModules(moduleSet)
	}

	fun <T> resolveProperty(key: String): T? = propertyResolver.resolveProperty(key)
}
