package unnamed

/** Which day an event starts, relative to now (DateUtils2.getRelativeDay); NONE for any other day. */
enum class UpcomingDay {
    TODAY,
    TONIGHT,
    TOMORROW,
    NONE,
}
