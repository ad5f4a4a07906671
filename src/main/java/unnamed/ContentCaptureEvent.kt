/*
 * One content capture event: id, timestamp, lifecycle type, optional structure.
 */
package unnamed

internal data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ViewLifecycleEvent,
    val structureCompat: StructureCompat?,
)
