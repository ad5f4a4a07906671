/*
 * Adapts two socket clients to one LiveConnection. connect wires the cashout socket's events to a
 * MessageListener, and connectWithLogging does the same for the live service socket, with optional
 * debug printing. In both, every close, closing or failure event marks that client as not
 * connected and reports listener.onError, and text messages are passed on unchanged. The queries
 * and sends are split between the two clients, so each behaves correctly only after its own
 * connect has been called.
 */
package unnamed

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class LiveServiceClient(
    private val client: LiveServiceSocket,
    private val cashoutClient: CashoutClient,
    private val isDebug: Boolean = false,
    private val type: String = "Default",
) : LiveConnection {
    /**
     * Opening marks the cashout client as connected and calls listener.onStart. Each later
     * lifecycle event updates only the cashout client's flag.
     */
    override fun connect(listener: MessageListener, reconnectHandler: ListenerCallback?) {
        cashoutClient.connect(object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                cashoutClient.setConnected(false)
                listener.onError()
            }

            // OkHttp delivers onClosing before onClosed for a normal close, so the listener can
            // see onError twice for a single close.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                cashoutClient.setConnected(false)
                listener.onError()
                // A reconnect is attempted only from the closing event and only when the close
                // reason is in the registry's list. Closed and failure events never reconnect, and
                // a null handler disables reconnecting.
                if (CloseReasonRegistry.reasons().contains(reason)) {
                    reconnectHandler?.reconnect()
                }
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                super.onFailure(webSocket, t, response)
                cashoutClient.setConnected(false)
                listener.onError()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                listener.onMessage(text)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                cashoutClient.setConnected(true)
                listener.onStart()
            }
        })
    }

    /**
     * Uses the same event mapping as connect, but applies it to the live service client and has no
     * reconnect path. Every event is printed with the type prefix only when isDebug is true.
     */
    override fun connectWithLogging(listener: MessageListener) {
        client.connect(object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                if (isDebug)
                    println("$type liveServ closed with code: $code and reason: $reason")
                client.setConnected(false)
                listener.onError()
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                if (isDebug)
                    println("$type liveServ closing with code: $code and reason: $reason")
                client.setConnected(false)
                listener.onError()
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                super.onFailure(webSocket, t, response)
                if (isDebug)
                    println("$type liveServ failure with message: ${t.message}")
                client.setConnected(false)
                listener.onError()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                if (isDebug)
                    println("$type liveServ send message: $text")
                listener.onMessage(text)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                if (isDebug)
                    println("$type liveServ opened with message: ${response.message}")
                client.setConnected(true)
                listener.onStop()
            }
        })
    }

    /**
     * Reports the cashout socket's state, whereas isConnected reports the live service socket's
     * flag.
     */
    override fun isOpen(): Boolean {
        return cashoutClient.isOpen()
    }

    override fun sendMessage(message: String) {
        client.sendMessage(message)
    }

    override fun sendCashoutMessage(message: String) {
        cashoutClient.sendCashoutMessage(message)
    }

    override fun sendCashoutRequest(message: String) {
        cashoutClient.sendCashoutRequest(message)
    }

    /**
     * Requests go through the client's subscribe call rather than sendMessage.
     */
    override fun sendRequest(message: String) {
        client.subscribe(message)
    }

    /**
     * Only the cashout client is disconnected here.
     */
    override fun disconnect() {
        cashoutClient.disconnect()
    }

    override fun isConnected(): Boolean {
        return client.isConnected()
    }

}
