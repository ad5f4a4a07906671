package unnamed

/**
 * Kind of input in use: touch or keyboard.
 */
@JvmInline
value class InputType private constructor(val value: Int) {
    /**
     * The private constructor limits instances to these two constants.
     */
    companion object {
        val TOUCH = InputType(0x0001)
        val KEYBOARD = InputType(0x0002)
    }

    override fun toString() =
        when(this) {
            TOUCH -> "Touch"
            KEYBOARD -> "Keyboard"
            else -> "Error"
        }
}
