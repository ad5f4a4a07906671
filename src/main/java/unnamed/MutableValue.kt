package unnamed

/** A holder of a value that the screen reads and the view model writes. */
fun <T> mutableValueOf(value: T): MutableStateHolder<T> = object : MutableStateHolder<T> {
    override var value: T = value
    override val onValueChanged: (T) -> Unit = {}
    override fun getDefaultValue(): T = value
}
