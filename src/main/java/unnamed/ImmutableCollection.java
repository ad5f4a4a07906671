/*
 * Base for read-only collections: each overridden mutator is final and throws
 * UnsupportedOperationException, while subclasses supply size, iterator, contains and
 * copyIntoArray. toArray either copies a slice of an exposed backing array or has the subclass
 * copy into the caller's array or a newly allocated one.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    private static final Object[] EMPTY = new Object[0];

    @Override
    public final Object[] toArray() {
        // The zero-length Object[] always triggers allocation of a new array of exactly size()
        // elements.
        return toArray(EMPTY);
    }

    @Override
    public final Object[] toArray(Object[] other) {
        Objects.requireNonNull(other);
        int size = size();
        // Example: with size 3 and a 2-slot array, an exposed backing array is copied from
        // getStartIndex to getEndIndex into a new array of the caller's runtime type; otherwise a
        // new 3-slot array with the same component type is filled.
        if (other.length < size) {
            Object[] internal = internalArray();
            // Copy straight from the backing array when there is one.
            if (internal != null) {
                return Arrays.copyOfRange(internal, getStartIndex(), getEndIndex(), other.getClass());
            }
            other = (Object[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else if (other.length > size) {
            // A larger array gets null just past the last element, as Collection.toArray
            // specifies.
            other[size] = null;
        }
        copyIntoArray(other, 0);
        return other;
    }

    ImmutableCollection() {
    }

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Copies every element into dst starting at offset.
     */
    abstract int copyIntoArray(Object[] dst, int offset);

    /**
     * Subclasses that return non-null here must also override getStartIndex and getEndIndex, which
     * otherwise throw.
     */
    Object[] internalArray() {
        return null;
    }

    int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object object);

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }
}
