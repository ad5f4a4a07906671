/*
 * Holds either a Left or a Right result, and two instances are equal when they wrap equal values;
 * the extension functions in EitherKt build on it.
 */
package com.valnevik.sdk.common

sealed class Either<out L, out R> {
    class Left<out L>(val a: L) : Either<L, Nothing>() {
        override fun hashCode(): Int = a.hashCode()
        override fun equals(other: Any?) = this === other || (other is Left<*> && a == other.a)
        override fun toString(): String = "Left(a=$a)"
    }

    class Right<out R>(val b: R) : Either<Nothing, R>() {
        override fun hashCode(): Int = b.hashCode()
        override fun equals(other: Any?) = this === other || (other is Right<*> && b == other.b)
        override fun toString(): String = "Right(b=$b)"
    }

    val isLeft get() = this is Left<L>

    /**
     * Wraps any value in Right regardless of this instance; map uses it as ::right.
     */
    fun <T> right(b: T) = Right(b)

    fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any = when (this) {
        is Left -> fnL(a)
        is Right -> fnR(b)
    }
}
