/*
 * A log tag built once by WorkLogger.tagWithPrefix from "WorkConstraintsTracker".
 */
package unnamed

val workConstraintsTrackerTag: String = WorkLogger.tagWithPrefix("WorkConstraintsTracker")
