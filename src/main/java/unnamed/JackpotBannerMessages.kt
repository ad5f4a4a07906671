package unnamed

/** A banner's text held for the screen to read and the countdown to write (JackpotBannerState.Timer). */
fun String.asTextMessage(): MutableStateHolder<String> = mutableValueOf(this)

/** A banner's message resource held for the screen to read (JackpotBannerState.Message). */
fun Int.asMessage(): MutableStateHolder<Int> = mutableValueOf(this)
