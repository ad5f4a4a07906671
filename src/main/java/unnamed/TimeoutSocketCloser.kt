/*
 * Reacts to a timeout by closing the socket, and builds the exception that reports the timeout.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes [socket] when its timeout elapses.
 */
private class TimeoutSocketCloser(private val socket: Socket) : TimeoutWatchdog() {
    override fun closeTimedOutSocket() {
        try {
            socket.close()
        } catch (e: Exception) {
            // A failed close is logged instead of thrown, so an Exception here does not escape the
            // timeout handler.
            getLogger()
                .log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only recognised assertion errors are logged; any other one is rethrown
            if (!e.isAndroidGuardWarning()) {
                throw e
            }
            getLogger()
                .log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }

    override fun createTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            // The cause is attached only when one is given, so a null cause leaves the exception
            // without one.
            if (null != cause) {
                initCause(cause)
            }
        }
    }
}
