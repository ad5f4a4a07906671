/*
 * Wraps either a success value or a Failure holding a Throwable in one field, and that field's
 * type alone decides success or failure.
 */
package unnamed

import java.io.Serializable

@JvmInline value class Result<out T: Any>(val value: Any?) : Serializable {

    val isSuccess: Boolean get() = value !is Failure
    val isFailure: Boolean get() = value is Failure

    fun exceptionOrNull(): Throwable? {
        if (value is Failure) { return value.exception }
        return null
    }

    override fun toString(): String =
        if (value is Failure) value.toString() else "Success($value)"

    companion object

    class Failure(@JvmField val exception: Throwable) : Serializable {
        /**
         * Two failures are equal when their exceptions are equal, and hashCode is kept consistent
         * with that.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
