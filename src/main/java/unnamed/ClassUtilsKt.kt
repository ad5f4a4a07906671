/*
 * Compares or returns the runtime Java class of objects.
 */
package unnamed

fun haveSameClass(a: Any, b: Any): Boolean = a.javaClass == b.javaClass

fun getClassOf(a: Any): Any = a.javaClass
