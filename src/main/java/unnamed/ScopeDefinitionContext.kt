/*
 * Bundles a module host, a scope and optional parameters for definitions.
 */
package unnamed

class ScopeDefinitionContext(koin: ModuleHost, scope: Scope, parameters: ParametersHolder?) {
    val koin: ModuleHost = koin
    val scope: Scope = scope
    val parameters: ParametersHolder? = parameters
}
