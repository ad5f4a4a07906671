/*
 * Represents an error as a constant whose Unit value can't be read. Resolving it gives an error
 * result that carries the message.
 */
package unnamed

abstract class ErrorValue : ConstantValue<Unit>(Unit) {
    override fun value(): Unit = throw UnsupportedOperationException()

    companion object Factory {
        fun create(message: String): ErrorValue = MessageError(message)
    }

    class MessageError(private val message: String) : ErrorValue() {
        override fun resolve(module: ModuleInfo): ValueResult =
            ErrorValues.create(ErrorKind.ERROR_CONSTANT_VALUE, message)

        override fun toString(): String = message
    }
}
