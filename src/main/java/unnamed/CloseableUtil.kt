/*
 * Closes a resource, attaching any close failure to an existing error as suppressed instead of
 * throwing.
 */
package unnamed

import java.io.Closeable

fun closeWithSuppressed(closeable: Closeable?, e: Throwable?) {
    if (closeable == null) return
    if (e == null) {
        closeable.close()
        return
    }
    try {
        closeable.close()
    } catch (suppressed: Throwable) {
        ThrowableUtils.addSuppressed(e, suppressed)
    }
}
