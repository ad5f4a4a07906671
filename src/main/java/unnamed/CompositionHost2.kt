package unnamed

/**
 * A composition that can be deactivated and given content.
 */
internal interface CompositionHost2 : Hh0 {
    /**
     * Marks this composition as deactivated.
     */
    fun deactivate()

    /**
     * Sets the content of this composition.
     */
    fun setContent(content: (Wg0, Int) -> Unit)
}
