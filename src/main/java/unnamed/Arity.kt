/*
 * Counts a call target's parameters as the size of its parameter type list.
 */
package unnamed

val CallTarget<*>.arity: Int
    get() = parameterTypes.size
