/*
 * A load result that carries the Throwable from a failed read, plus its version.
 */
package unnamed

internal class ReadExceptionResult<T : Any>(
    val readException: Throwable,
    version: Int,
) : LoadResult2<T>(version)
