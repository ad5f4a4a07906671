/*
 * Builds a ValueFlow of T for the given TypeKey position.
 */
package unnamed

interface FlowProvider<T : Any> {
    fun createFlow(position: TypeKey<Any>): ValueFlow<T>
}
