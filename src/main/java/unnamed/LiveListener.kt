/*
 * Callbacks for a live feed: text messages, errors, start and stop.
 */
package unnamed

interface LiveListener {
    fun onMessage(message: String)
    fun onError()
    fun onStart()
    fun onStop()
}
