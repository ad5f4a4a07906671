/*
 * Contract for a callable that is given a return type and arguments and returns any value or null.
 */
package unnamed

interface ScriptFunction<T> {
    fun call(returnType: L12<Any?>, arguments: List<Argument>): Any?
}
