package unnamed

import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket connection for live service communication.
 */
class LiveServiceSocket(
    private val client: OkHttpClient,
    private val request: Request
) {
    private var socket: WebSocket? = null
    /**
     * connect never sets this flag. The listener's owner must call setConnected, so it can read
     * false while the socket is open.
     */
    private var isConnected: Boolean = false

    /**
     * Connects to the live service with the given listener.
     */
    fun connect(listener: WebSocketListener) {
        Logger.getGlobal().log(Level.INFO, "LIVE_SERV connecting...")
        socket = client.newWebSocket(request, listener)
    }

    /**
     * Returns whether the socket is connected.
     */
    fun isConnected(): Boolean = isConnected

    /**
     * Sends a message through the socket.
     */
    fun sendMessage(message: String) {
        // Before connect, socket is null and the message is dropped, but it is still logged as
        // sent.
        socket?.send(message)
        Logger.getGlobal().log(Level.INFO, "LIVE_SERV send: $message")
    }

    /**
     * Sets the connection status.
     */
    fun setConnected(connected: Boolean) {
        isConnected = connected
    }

    /** Closes the socket (normal closure); a later connect opens a new one. */
    fun disconnect() {
        socket?.close(1000, null)
        socket = null
        isConnected = false
    }

    /**
     * Subscribes to a message stream.
     */
    fun subscribe(message: String) {
        socket?.send(message)
        Logger.getGlobal().log(Level.INFO, "LIVE_SERV subscribe: $message")
    }
}
