/*
 * Stateless command that forwards its work to the editing buffer; every instance is equal to every
 * other and shares one hash code.
 */
package unnamed

/**
 * Finishes composition of the current composing text.
 */
class FinishComposingTextCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        buffer.a()
    }

    override fun equals(other: Any?): Boolean = other is FinishComposingTextCommand

    override fun hashCode(): Int = FinishComposingTextCommand::class.hashCode()

    override fun toString(): String = "FinishComposingTextCommand()"
}
