/*
 * Declares what a connection holder exposes: connection status, listener registration with an
 * optional callback, shutdown and four log levels.
 */
package unnamed

interface ConnectionManager {
    val isConnected: Boolean
    fun addListener(listener: MessageListener, callback: ListenerCallback?)
    fun removeListener(listener: MessageListener)
    fun isStarted(): Boolean
    fun disconnect()
    fun logDebug(message : String)
    fun logInfo(message : String)
    fun logWarning(message : String)
    fun logError(message : String)
}
