/*
 * Two values for reporting whether a connection is up or down.
 */
package unnamed

enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
}
