package unnamed

/** One of the ten Kino columns, with its label, selection and statistics. */
class KinoColumn(
    val number: Int,
    val labelRes: Int,
) {
    val column: Int get() = number
    var isSelected: Boolean = false
    var delays: Int = 0
    var repeats: Int = 0
}
