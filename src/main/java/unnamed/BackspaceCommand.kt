/*
 * Deletes text before the cursor: a selected range first, or the composing range when the cursor
 * is -1, or else one character back to the previous character boundary.
 */
package unnamed

/** Delete one character behind the cursor. Or if selection is not collapsed, delete that range */
class BackspaceCommand : TextEditCommand {

    /**
     * Exactly one branch runs, in this order, so a selection wins over a composing range.
     */
    override fun execute(buffer: TextEditBuffer) {
        if (buffer.hasSelection()) {
            buffer.delete(buffer.selectionStart, buffer.selectionEnd)
        } else if (buffer.cursor == -1) {
            // The composing range is read before the cursor moves, so the delete uses these
            // values.
            val cs = buffer.composingStart
            val ce = buffer.composingEnd
            buffer.setCursor(buffer.composingStart)
            buffer.delete(cs, ce)
        } else if (buffer.cursor == 0) {
            // At offset 0 there is nothing behind the cursor.
            return
        } else {
            // Deletes from the boundary before the cursor up to it; with the cursor at 5 and the
            // boundary at 4, the range [4, 5) goes.
            buffer.delete(
                TextBoundariesKt.previousCharacterBoundary(buffer.toString(), buffer.cursor),
                buffer.cursor
            )
        }
    }

    /**
     * The command has no state, so any two instances are equal, and the class hash keeps hashCode
     * in line with that.
     */
    override fun equals(other: Any?): Boolean {
        return other is BackspaceCommand
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun toString(): String {
        return "BackspaceCommand()"
    }
}
