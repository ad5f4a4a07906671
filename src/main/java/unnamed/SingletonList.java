/*
 * A read-only sparse list that holds exactly one non-null value at one chosen index. Its size b()
 * is always 1, get returns the value only at that index, and its iterator yields the value once.
 * Writing through e always throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingletonList<T> extends an<T> {
    private final T value;
    private final int index;

    @Override
    public int b() {
        return 1;
    }

    @Override
    public void e(int index, T value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The value is null-checked first, so a null argument fails that check rather than
        // reaching IllegalStateException.
        throw (new IllegalStateException());
    }

    @Override
    public T get(int index) {
        // Any index other than the stored one gives null, never an exception; SingletonList("x",
        // 4).get(4) is "x" and get(0) is null.
        return index == this.index ? this.value : null;
    }

    @Override
    public Iterator<T> iterator() {
        final class NavigationObserver implements Iterator<T>, U12 {
            private boolean hasMore = true;

            @Override
            public boolean hasNext() {
                return hasMore;
            }

            @Override
            public T next() {
                if (!hasMore) {
                    throw new NoSuchElementException();
                }

                // The flag is cleared before returning, so a second next() throws
                // NoSuchElementException.
                hasMore = false;
                return SingletonList.this.getValue();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new NavigationObserver();
    }

    public final int getIndex() {
        return this.index;
    }

    public final T getValue() {
        return this.value;
    }

    public SingletonList(T value, int index) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.index = index;
    }
}
