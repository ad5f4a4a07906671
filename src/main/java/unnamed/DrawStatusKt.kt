package unnamed

fun String?.fromName(): KinoEventStatus {
    return when (this) {
        "RUNNING" -> KinoEventStatus.running
        "PAUSED" -> KinoEventStatus.paused
        "STOPPED" -> KinoEventStatus.stopped
        "COUNT_DOWN" -> KinoEventStatus.countDown
        // A missing name counts as stopped, while an unrecognised name gives unknown.
        null -> KinoEventStatus.stopped
        else -> KinoEventStatus.unknown
    }
}

fun String.fromCode(): KinoEventStatus {
    // Codes are single upper-case letters matched exactly.
    return when (this) {
        "C" -> KinoEventStatus.countDown
        "S" -> KinoEventStatus.stopped
        "R" -> KinoEventStatus.running
        "P" -> KinoEventStatus.paused
        else -> KinoEventStatus.unknown
    }
}
