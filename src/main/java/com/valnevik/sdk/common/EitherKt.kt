/*
 * Chaining helpers for Either, where a Left skips each step.
 */
@file:JvmName("EitherKt")

package com.valnevik.sdk.common

infix fun <L, R : Any> Either<L, R>.getOrElse(value: R): R = when (this) {
    is Either.Left -> value
    is Either.Right -> b
}

/**
 * Composes fn with right, so a Right's result is wrapped again; a Left passes through flatMap
 * untouched.
 */
fun <L, R : Any, T> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
    this.flatMap(fn.c(::right))

fun <L, R : Any, T> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> Either.Left(a)
        is Either.Right -> fn(b)
    }

fun <L, R> Either<L, R>.onFailure(fn: (failure: L) -> Unit): Either<L, R> {
    this.let {
        when (it) {
            is Either.Left -> fn(it.a)
            else -> Unit
        }
    }

    return this
}

/**
 * Runs this first, then f: {x: Int -> x + 1}.c { it * 2 } maps 3 to 8.
 */
fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C =
    { a -> f(this(a)) }
