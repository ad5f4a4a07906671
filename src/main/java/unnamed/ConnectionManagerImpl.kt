package unnamed

/**
 * The live service's connection as the handlers use it (AppModule's provideLiveServUseCase):
 * LiveServHandler opens the live socket through removeListener and sends on it (logDebug: requests
 * and pings, logError: subscriptions); LiveServHandlerCashout opens the cash-out socket through
 * addListener and sends on it (logWarning: its requests and pings, logInfo: subscriptions).
 */
class ConnectionManagerImpl(private val repo: LiveConnection) : ConnectionManager {

    override val isConnected: Boolean
        get() = repo.isConnected()

    override fun addListener(listener: MessageListener, callback: ListenerCallback?) = repo.connect(listener, callback)

    override fun removeListener(listener: MessageListener) = repo.connectWithLogging(listener)

    override fun isStarted(): Boolean = repo.isOpen()

    override fun disconnect() = repo.disconnect()

    override fun logDebug(message: String) = repo.sendRequest(message)

    override fun logInfo(message: String) = repo.sendCashoutMessage(message)

    override fun logWarning(message: String) = repo.sendCashoutRequest(message)

    override fun logError(message: String) = repo.sendMessage(message)
}
