package unnamed

import okhttp3.Response
import okhttp3.WebSocket
import unnamed.ByteString

/**
 * Every callback defaults to a no-op, so a subclass overrides only the events it handles.
 */
abstract class WebSocketEventListener {
    /** Invoked when the web socket has been opened.  */
    open fun onOpen(webSocket: WebSocket, response: Response) {
    }

    /**
     * Invoked when a text message has been received.
     */
    open fun onMessageText(webSocket: WebSocket, text: String) {
    }

    /**
     * Invoked when a binary message has been received.
     */
    open fun onMessageBytes(webSocket: WebSocket, bytes: ByteString) {
    }

    /**
     * Invoked when the web socket is closing.
     */
    open fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
    }

    /**
     * Invoked when the web socket has been closed.
     */
    open fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
    }

    /**
     * Invoked when the web socket has failed.
     */
    open fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
    }
}
