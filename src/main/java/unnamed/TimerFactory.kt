package unnamed

import java.util.Timer

object TimerFactory {
    fun createTimer(name: String, isDaemon: Boolean): Timer = Timer(name, isDaemon)
}
