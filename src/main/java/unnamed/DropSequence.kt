/*
 * Lazily skips the first count elements of a wrapped sequence and yields the rest, and each
 * iterator does its own skipping. getSource lets a further drop fold into one DropSequence over
 * the same source by adding the counts.
 */
package unnamed

internal class DropSequence<T> : Sequence<T>, IndexedSource<T> {
    constructor(sequence: Sequence<T>, count: Int) {
        this.sequence = sequence
        this.count = count
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    private val sequence: Sequence<T>
    private val count: Int

    override fun getSource(index: Int): Sequence<T> {
        // For example, count 3 and index 2 give one drop of 5 over the underlying sequence.
        val source = count + index
        // On Int overflow wrap this sequence instead of summing the counts
        return if (source < 0) DropSequence(this, index) else DropSequence(sequence, source)
    }

    override fun iterator(): Iterator<T> = DropIterator(this)

    private class DropIterator<T>(sequence: DropSequence<T>) : Iterator<T> {
        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        private fun drop() {
            // Skipping happens on the first hasNext or next call and stops early if the source
            // ends, so a source shorter than count yields nothing.
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        private val iterator: Iterator<T> = sequence.sequence.iterator()
        private var left: Int = sequence.count
    }
}
