/*
 * Tracks the image request and disposable tied to one view and reacts to the view's window attach
 * and detach events. track hands out a disposable for each load and reuses the current one after a
 * main-thread reattach. dispose clears that disposable and releases the request on the main
 * dispatcher. Attaching restarts the stored request, and detaching disposes it.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Manages the active request for a [View].
 */
internal class ViewTargetRequestManager(
    private val view: View
) : View.OnAttachStateChangeListener {

    private var currentRequest: ImageRequestDisposable? = null
    private var isAttached = false
    private var currentDisposable: ViewTargetDisposable? = null
    private var disposeJob: Job? = null

    @Synchronized
    fun dispose() {
        disposeJob?.cancel()
        // Cancels any earlier pending clear so that only the latest one runs. The clear itself
        // runs on the main thread.
        disposeJob = GlobalScope.launch(Dispatchers.Main.immediate) { setRequest(null) }
        currentDisposable = null
    }

    @Synchronized
    fun track(job: Deferred<ImageResult>): ViewTargetDisposable {
        // Reuse the current disposable if the view was re-attached on the main thread.
        val currentDisposable = this.currentDisposable
        // Only onViewAttachedToWindow sets isAttached, and this branch resets it, so one reattach
        // allows one reuse.
        if (currentDisposable != null && isMainThread() && isAttached) {
            isAttached = false
            currentDisposable.restart(job)
            return currentDisposable
        }

		// Cancel any pending disposals.
        disposeJob?.cancel()
        disposeJob = null

        // Create a new disposable.
        val disposable = ViewTargetDisposable(view, job)
        this.currentDisposable = disposable
        return disposable
    }

    @Synchronized
    fun isCurrent(disposable: ViewTargetDisposable) = disposable === currentDisposable

    fun setRequest(request: ImageRequestDisposable?) {
        currentRequest?.dispose()
        currentRequest = request
    }

    override fun onViewAttachedToWindow(v: View) {
        // With no stored request, attaching does nothing and leaves isAttached unchanged.
        val request = currentRequest ?: return
        isAttached = true
        request.restart()
    }

    override fun onViewDetachedFromWindow(v: View) {
        currentRequest?.dispose()
    }
}
