/*
 * Class annotation kept at runtime that carries a discriminator string readable through
 * reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PolymorphicType(val discriminator: String)
