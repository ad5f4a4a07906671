/*
 * Builds a DefaultLogController; IsRaftBuild is false, so isRelease is passed as true.
 */
package unnamed

private val IsRaftBuild = false

fun createLogger(logger: AppLogger): LogController {
    val isRelease = !IsRaftBuild
    return DefaultLogController(isRelease)
}
