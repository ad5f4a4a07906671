package unnamed

/**
 * A LiveServ connection (LiveServiceClient; RepositoryProvider builds the default and the bet slip's):
 * the live socket for odds and event updates, and the cash-out stream's socket.
 */
interface LiveConnection {
    fun connect(listener: MessageListener, reconnectHandler: ListenerCallback?)
    fun connectWithLogging(listener: MessageListener)
    fun isOpen(): Boolean
    fun sendMessage(message: String)
    fun sendCashoutMessage(message: String)
    fun sendCashoutRequest(message: String)
    fun sendRequest(message: String)
    fun disconnect()
    fun isConnected(): Boolean
}
