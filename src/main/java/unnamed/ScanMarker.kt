/*
 * Declares an empty marker interface annotated with MarkerAnnotation.
 */
package unnamed

@MarkerAnnotation
interface ScanMarker
