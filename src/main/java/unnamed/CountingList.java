/*
 * Keeps a list of items together with a count per distinct item, using copy-on-write. Each add or
 * remove builds new unmodifiable copies of the item list and the distinct-item set and swaps them
 * in under one lock. Readers therefore get snapshots that later changes never alter, while the
 * count map is changed in place and read only under the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CountingList<E>
        implements Iterable<E> {

    private final Object lock = new Object();

    /**
     * Holds only items with a count of at least one; a missing key means zero, which is how add
     * and remove detect a first or last copy.
     */
    private final Map<E, Integer> counts = new HashMap<>();
    private Set<E> uniqueSet = Collections.emptySet();
    /**
     * Starts as the shared empty list and is replaced on each change, never mutated.
     */
    private List<E> items = Collections.emptyList();

    /**
     * The returned set is a snapshot and stays the same even if items are added or removed
     * afterwards.
     */
    public Set<E> getUniqueItems() {
        synchronized (lock) {
            return uniqueSet;
        }
    }

    public void add(E item) {
        synchronized (lock) {
            List<E> newItems = new ArrayList<>(items);
            newItems.add(item);
            items = Collections.unmodifiableList(newItems);

            Integer count = counts.get(item);
            if (count == null) {
                Set<E> newUniqueSet = new HashSet<>(uniqueSet);
                newUniqueSet.add(item);
                uniqueSet = Collections.unmodifiableSet(newUniqueSet);
            }
            // Example: adding "a" twice leaves items [a, a], count 2 and the unique set {a}, which
            // was copied only on the first add.
            counts.put(item, count != null ? count + 1 : 1);
        }
    }

    public int getCount(E item) {
        synchronized (lock) {
            if (counts.containsKey(item)) {
                return counts.get(item);
            } else {
                return 0;
            }
        }
    }

    public void remove(E item) {
        synchronized (lock) {
            // Removing an item that was never added, or whose count already reached zero, changes
            // nothing.
            Integer count = counts.get(item);
            if (count == null) {
                return;
            }

            List<E> newItems = new ArrayList<>(items);
            // Removes only the first equal element, so the remaining copies keep their order.
            newItems.remove(item);
            items = Collections.unmodifiableList(newItems);

            // On the last copy the item leaves both the count map and the unique set; removing "a"
            // from [a, a] instead leaves count 1 and the set unchanged.
            if (count == 1) {
                counts.remove(item);
                Set<E> newUniqueSet = new HashSet<>(uniqueSet);
                newUniqueSet.remove(item);
                uniqueSet = Collections.unmodifiableSet(newUniqueSet);
            } else {
                counts.put(item, count - 1);
            }
        }
    }

    @Override
    public Iterator<E> iterator() {
        // The iterator walks the list as it was at this call, so changes made while iterating are
        // not seen and cause no ConcurrentModificationException; its remove fails because the list
        // is unmodifiable.
        synchronized (lock) {
            // Return iterator on the immutable list.
            return items.iterator();
        }
    }
}
