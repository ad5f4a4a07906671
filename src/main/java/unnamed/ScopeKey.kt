/*
 * Adds getOrNull to RA4, passing r a lambda that yields null.
 */
package unnamed

fun <T> RA4.getOrNull(key: kB4<T>): T? =
    r(key) { null }
