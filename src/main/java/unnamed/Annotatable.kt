/*
 * Marks a type that exposes a list of annotations.
 */
package unnamed

internal interface Annotatable {

    val annotations: List<Annotation>
}
