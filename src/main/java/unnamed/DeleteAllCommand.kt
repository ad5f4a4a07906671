package unnamed

/**
 * Command that sets the editing buffer to the empty string.
 */
class DeleteAllCommand : fS0 {
    override fun a(buffer: uS0) {
        // Replaces the range from 0 to buffer.h() with an empty string.
        buffer.m(0, buffer.h(), "")
    }

    /**
     * The command holds no state, so every instance is equal.
     */
    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
