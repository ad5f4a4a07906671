package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

/** A specific route taken to connect to a destination.  */
class Route2(
    private val address: Address,

    /** Returns the [Proxy] of this route.  */
    val proxy: Proxy,

    private val socketAddress: InetSocketAddress) {
    /** Returns the [Address] of this route.  */
    fun getAddress(): Address = address

    /** Returns true if this route tunnels HTTPS through an HTTP proxy.  */
    fun usesHttpProxy(): Boolean = address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP

    /** Returns the IP address and port to connect to.  */
    fun getSocketAddress(): InetSocketAddress = socketAddress

    /**
     * Routes to the same address through different proxies or socket addresses are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Route2 && other.address == address && other.proxy == proxy && other.socketAddress == socketAddress
    }

    /**
     * Uses the same three fields as equals, so equal routes hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Only the socket address is shown, so routes differing in proxy or address print the
        // same.
        return "Route{$socketAddress}"
    }
}
