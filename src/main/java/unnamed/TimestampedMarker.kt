/*
 * Interface, annotated with LocalAnnotation, for types that expose a Long timestamp.
 */
package unnamed

@LocalAnnotation
internal interface TimestampedMarker {
	val timestamp: Long
}
