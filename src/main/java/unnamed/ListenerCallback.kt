package unnamed

/**
 * What a connection does when its socket closes for a reason the live service asks to reconnect on
 * (LiveConnection.connect's reconnectHandler, which ConnectionManager.addListener hands on).
 */
interface ListenerCallback {
    fun reconnect()
}
