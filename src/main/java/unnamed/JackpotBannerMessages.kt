package unnamed

import androidx.compose.runtime.mutableStateOf

/** A banner's text held for the screen to read and the countdown to write (JackpotBannerState.Timer). */
fun String.asTextMessage(): MutableStateHolder<String> = BannerValue(this)

/** A banner's message resource held for the screen to read (JackpotBannerState.Message). */
fun Int.asMessage(): MutableStateHolder<Int> = BannerValue(this)

/** A holder whose writes the banner on screen follows (Compose state). */
private class BannerValue<T>(private val initial: T) : MutableStateHolder<T> {
    private val state = mutableStateOf(initial)
    override var value: T
        get() = state.value
        set(value) { state.value = value }
    override val onValueChanged: (T) -> Unit = { state.value = it }
    override fun getDefaultValue(): T = initial
}
