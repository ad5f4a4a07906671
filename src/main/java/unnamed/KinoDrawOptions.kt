package unnamed

/** The numbers of consecutive draws a Kino coupon can be played for, in order. */
object KinoDrawOptions {
    fun consecutiveDrawOptions(): List<Int> = (1..10).toList()
}
