package unnamed

/** A countdown's hours, minutes or seconds as shown: two digits at least (5 gives "05"). */
object CountdownValueFormatter {
    fun format(value: Long): String = String.format("%02d", value)
}
