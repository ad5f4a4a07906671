/*
 * Passes each SDK log call to logcat at its own priority, adding the throwable's stack trace on
 * the lines after the message.
 */
package unnamed

import android.util.Log
import com.valnevik.sdk.common.Logger

/** Writes the SDK's log messages to logcat. */
open class LogcatDelegate : Logger.Delegate() {
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }
}
