/*
 * A class with no members whose only trait is carrying LocalAnnotation.
 */
package unnamed

@LocalAnnotation
class EmptyAnnotatedMarker
