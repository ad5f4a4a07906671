/*
 * Adds to S12 a jClass property exposing a Java Class.
 */
package unnamed

interface JavaClassProvider : S12 {
    val jClass: Class<*>
}
