/*
 * A coroutine Job whose cancellation exception is typed as
 * java.util.concurrent.CancellationException.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

@MarkerAnnotation
interface CancellableJob : Job{
    override fun getCancellationException(): CancellationException
}
