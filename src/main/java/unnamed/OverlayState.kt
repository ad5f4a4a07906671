/*
 * Holds overlay items, optional bounds and an optional string callback.
 */
package unnamed

@LocalAnnotation
data class OverlayState(
    val items: List<OverlayItem>,
    val bounds: GeometryRect?,
    val callback: ((String) -> Unit)?,
) {
    companion object
}
