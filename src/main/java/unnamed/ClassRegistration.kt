/*
 * Extension that adds classes to an existing definition's items and registers the same factory in
 * the module under a key for each class.
 */
package unnamed

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun BindPair<DependencyModule, out DefinitionFactory<*>>.registerClasses(
    classes: Array<out KClass<out Any>>
): BindPair<DependencyModule, DefinitionFactory<*>> {
    val def = second.binding
    def.items = def.items + classes

    for (klass in classes) {
        val key = InstanceKeyFactory.keyFor(klass, second.binding.qualifier, second.binding.scopeQualifier)
        first.put(key, second, true)
    }
    return this as BindPair<DependencyModule, DefinitionFactory<*>>
}
