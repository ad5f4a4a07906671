/*
 * Resumes a wrapped continuation while swapping thread context elements in and out. It keeps a
 * per-thread record of a context and saved value so the old thread state can be put back later.
 * updateThreadContext stores the record, restoreThreadContext applies and clears it, and
 * needsThreadContextRestore tells resumeBody whether it must restore.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ThreadLocalCoroutine<T>(
  context: CoroutineContext,
  uCont: Continuation<T>,
) : ResumeContinuation<T>(
  context = if (context[ContextKey] == null) context + ContextKey else context,
  uCont = uCont
) {
  @Volatile
  private var threadLocalIsSet = false
  private val threadLocalValue = ThreadLocal<Pair<CoroutineContext, Any?>>()

  init {
    // The thread value is captured, restored at once and then recorded only when the
    // continuation's context has no CoroutineDispatcher under CoroutineKeys.Key.
    if (uCont.context[CoroutineKeys.Key] !is CoroutineDispatcher) {
      val oldValue = ThreadContext.update(context, null)
      ThreadContext.restore(context, oldValue)
      updateThreadContext(context, oldValue)
    }
  }

  private fun restoreThreadContext() {
    if (threadLocalIsSet) {
      val value = threadLocalValue.get()
      if (value != null) ThreadContext.restore(value.first, value.second)
      threadLocalValue.remove()
    }
  }

  override fun onStart() {
    restoreThreadContext()
  }

  override fun resumeBody(state: Any?) {
    restoreThreadContext()
    val result = CompletionState.recoverResult(state, continuation)
    val cont = continuation
    val context = cont.context
    var undispatched: ThreadLocalCoroutine<*>? = null
    val prevValue = ThreadContext.update(context, null)
    if (prevValue !== ThreadContext.NO_THREAD_ELEMENTS) {
      undispatched = updateUndispatchedCompletion(cont, context, prevValue)
    }
    try {
      cont.resumeWith(result)
    } catch (cause: Throwable) {
      // The restore runs after both normal and failing resumes, except when the undispatched
      // completion reports that it has already handled the restore.
      if (undispatched == null || undispatched.needsThreadContextRestore())
        ThreadContext.restore(context, prevValue)
      throw cause
    }
    if (undispatched == null || undispatched.needsThreadContextRestore())
      ThreadContext.restore(context, prevValue)
  }

  fun needsThreadContextRestore(): Boolean {
    // This returns false only when a record was set and is already gone from this thread. Any
    // remaining record is removed either way.
    val needsRestore = threadLocalIsSet && threadLocalValue.get() == null
    threadLocalValue.remove()
    return !needsRestore
  }

  fun updateThreadContext(context: CoroutineContext, oldValue: Any?) {
    threadLocalIsSet = true
    threadLocalValue.set(context to oldValue)
  }
}
