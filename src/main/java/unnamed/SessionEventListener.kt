/*
 * A single-method callback that receives each SessionEvent passed to onSessionEvent.
 */
package unnamed

interface SessionEventListener {
    fun onSessionEvent(sessionEvent: SessionEvent)
}
