/*
 * A documented marker for classes that stays visible at runtime.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class TypeAnnotation2
