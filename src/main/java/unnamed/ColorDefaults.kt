/*
 * Exposes one package-level value, computed once by calling k60.b.a().
 */
package unnamed

val defaultColor = k60.b.a()
