package unnamed

/**
 * keyboardOptions defaults to null and applySemantics does nothing. applyTo is the only abstract
 * member.
 */
public fun interface InputTransformation {

    public val keyboardOptions: KeyboardOptions?
        get() = null

    public fun SemanticsReceiver.applySemantics() {}

    /**
     * Applies this transformation to the receiver.
     */
    public fun TextFieldCharSequence.applyTo()

    /**
     * An [InputTransformation] that leaves its input unchanged.
     */
    public companion object : InputTransformation {
        // Leaves the receiver untouched.
        override fun TextFieldCharSequence.applyTo() { }
    }
}
