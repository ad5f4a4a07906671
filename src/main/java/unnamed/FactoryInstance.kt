/*
 * Builds a fresh value on every createInstance call and stores none itself, so reset has nothing
 * to clear.
 */
package unnamed

class FactoryInstance<T>(
	beanDefinition: BeanDefinition<T>
) : InstanceBase<T>(beanDefinition) {
	
	override fun onClose(scope: Scope) {
		beanDefinition.callbacks.onClose?.invoke(null)
	}
	
	override fun reset() {
		// do nothing
	}
	
	override fun createInstance(context: ScopeDefinitionContext): T {
		return buildInstance(context)
	}
}
