/*
 * Builds lazy iterators and sequences from a suspend block that yields into a BuilderIterator.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

public fun <T> buildIterator(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = BuilderIterator<T>()
    // The coroutine is created without starting, and the iterator is both its receiver and its
    // completion.
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

public fun <T> buildSequence(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = Sequence { buildIterator(block) }
