/*
 * Decides whether this is the app's main process by comparing the current process name with
 * configuration.c(). When c() is null or empty, the comparison is made with the application info's
 * process name instead.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Configuration

private val TAG: String = LogTags.tagWithPrefix("ProcessUtils")

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun getProcessName(context: Context): String? {
    return ProcessNameProvider.currentProcessName()
}

fun isMainProcess(context: Context, configuration: Configuration): Boolean {
    val processName = getProcessName(context)
    val defaultProcessName = configuration.c()
    if (defaultProcessName.isNullOrEmpty()) {
        return processName == context.getApplicationInfo().processName
    }
    return processName == configuration.c()
}
