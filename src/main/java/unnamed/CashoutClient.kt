package unnamed

import okhttp3.WebSocketListener

/**
 * The cash-out stream's socket on the live service (LiveServiceClient's cashoutClient): a live socket
 * of its own, whose open state its listener sets.
 */
class CashoutClient(private val socket: LiveServiceSocket) {

    fun connect(listener: WebSocketListener) = socket.connect(listener)

    fun setConnected(connected: Boolean) = socket.setConnected(connected)

    fun isOpen(): Boolean = socket.isConnected()

    fun sendCashoutMessage(message: String) = socket.sendMessage(message)

    fun sendCashoutRequest(message: String) = socket.subscribe(message)

    fun disconnect() = socket.disconnect()
}
