package unnamed

import com.valnevik.sdk.common.Logger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * Sends the SDK's log messages of at least [minPriority] (an android.util.Log priority) as syslog
 * (RFC 5424) datagrams over UDP to [host]:[port], one message at a time off the calling thread.
 */
class RemoteLoggingDelegate(
    private val system: String,
    private val program: String,
    private val version: String,
    private val host: String,
    private val port: Int,
    private val minPriority: Int,
) : Logger.Delegate() {

    private val executor = Executors.newSingleThreadExecutor()
    private val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        if (priority < minPriority) return
        // user-level facility (1); android priorities 2..7 map onto syslog severities 7..3
        val severity = (9 - priority).coerceIn(3, 7)
        val text = if (throwable == null) message else "$message ${throwable}"
        val time = synchronized(timestamp) { timestamp.format(Date()) }
        val line = "<${8 + severity}>1 $time $system $program $version $tag - $text"
        executor.execute {
            runCatching {
                DatagramSocket().use { socket ->
                    val bytes = line.toByteArray()
                    socket.send(DatagramPacket(bytes, bytes.size, InetAddress.getByName(host), port))
                }
            }
        }
    }
}
