/*
 * Formats elapsed nanoseconds as rounded, right-aligned unit strings and logs them at fine level
 * next to the queue name and a padded message.
 */
package unnamed

// This object helps with the formatting and logging of tasks.
object TaskTimingLog {
    fun logTask(task: TimedTask, queue: a65, message: String) {
        writeLog(
            task = task,
            queue = queue,
            message = message,
        )
    }

    /**
     * The thresholds sit at 999.5 units, so rounding never shows 1000 of a smaller unit: 999_500
     * ns becomes (999_500 + 500_000) / 1_000_000 = 1 ms.
     */
    fun formatDuration(ns: Long): String {
        val str = when {
            ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s " //9
            ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms" //6
            ns <= 0 -> "${(ns - 500) / 1_000} µs" // 3
            ns < 999_500L -> "${(ns + 500) / 1_000} µs" // 3
            ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms" // 6
            else -> "${(ns + 500_000_000) / 1_000_000_000} s " // 9
        }
        // %6s pads the string to at least six characters and does not truncate longer values.
        return String.format("%6s", str)
    }

    private fun writeLog(
        task: TimedTask,
        queue: a65,
        message: String,
    ) {
        Log.getLogger().fine(
            "${queue.getQueueName()} ${String.format("%-22s", message)}: " +
                formatDuration(task.getElapsedNanos()),
        )
    }
}
