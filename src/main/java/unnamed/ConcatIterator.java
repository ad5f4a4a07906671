/*
 * Chains two iterators, yielding each element of the first as an Integer turned into its decimal
 * string, then each String of the second, every one wrapped in wp6.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ConcatIterator implements Iterator {
    final Iterator first;
    final Iterator second;

    ConcatIterator(yn6 owner, Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean hasNext() {
        // True from either source means another element exists; false only when both are drained.
        if (first.hasNext()) {
            return true;
        }

        return second.hasNext();
    }

    @Override
    public final Object next() {
        Iterator first = this.first;
        // The first source is drained fully before the second is read; a non-Integer element here
        // fails the cast with ClassCastException.
        if (first.hasNext()) {
            return new wp6(((Integer)first.next()).toString());
        }

        Iterator second = this.second;
        if (!second.hasNext()) {
            throw new NoSuchElementException();
        }

        return new wp6(
            (String)second.next()
        );
    }
}
