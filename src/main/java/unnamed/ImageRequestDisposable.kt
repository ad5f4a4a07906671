/*
 * Ties an image request to its view target and an optional lifecycle. start registers this object
 * as a lifecycle observer and records it with the view's request manager. awaitLifecycle suspends
 * until the lifecycle is started. dispose cancels the job and removes both observers. restart
 * enqueues the same request again.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import java.util.concurrent.CancellationException
import coil3.ImageLoader

class ImageRequestDisposable(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    private val target: Target<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job,
) : RequestDelegate, DefaultLifecycleObserver {

    override suspend fun awaitLifecycle() {
        lifecycle?.awaitStarted()
    }

    override fun onViewDetached() {
        // A detached view first records this request with its manager so it can be found again,
        // and is then cancelled by throwing.
        if (!target.view.isAttachedToWindow) {
            ViewTargetRequestManager.get(target.view).setRequest(this)
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // When the lifecycle is destroyed, the view's request manager is cleared.
        ViewTargetRequestManager.get(target.view).clear()
    }

    fun dispose() {
        job.cancel()
        (target as? LifecycleObserver)?.let { lifecycle?.removeObserver(it) }
        lifecycle?.removeObserver(this)
    }

    fun restart() {
        imageLoader.enqueue(request)
    }

    override fun start() {
        lifecycle?.addObserver(this)
        (target as? LifecycleObserver)?.let { lifecycle?.replaceObserver(it) }
        ViewTargetRequestManager.get(target.view).setRequest(this)
    }
}
