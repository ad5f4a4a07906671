package unnamed

import kotlinx.coroutines.flow.flow

// Emits the device log line by line; the reader is closed when collection ends.
fun logcatReaderFlow(logcatSource: LogcatSource) = flow {
    // The reader blocks the collecting coroutine between lines. The flow completes only when
    // logcat's output stream closes.
    val process = Runtime.getRuntime().exec("logcat")
    val inputStream = process.inputStream
    try {
        inputStream.bufferedReader().use { reader ->
            reader.lineSequence()
                .filter { it.isNotBlank() }
                .map { it.trim() }
                .forEach { emit(it) }
        }
    } finally {
        process.destroy()
    }
}
