/*
 * Guards part of ArrayList with one ReentrantReadWriteLock. Queries take the shared read lock and
 * mutations take the exclusive write lock. addOrReplace and removeMatching each run as one
 * compound step under a single write-lock hold. Methods not overridden here, such as get, size,
 * iterator, addAll and remove(Object), use ArrayList directly without either lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ThreadSafeArrayList<T> extends ArrayList<T> {

    /**
     * Both locks come from one ReentrantReadWriteLock, so readers share r while w excludes readers
     * and other writers.
     */
    private final Lock r;
    private final Lock w;

    public ThreadSafeArrayList() {
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        this.r = readWriteLock.readLock();
        this.w = readWriteLock.writeLock();
    }

    /**
     * Swallows any Throwable from unlock, such as IllegalMonitorStateException when this thread
     * does not hold the lock. This keeps a finally block from replacing the method's own result or
     * exception.
     */
    private static void unlockQuietly(Lock lock) {
        try {
            lock.unlock();
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean add(T t) {
        // lock() sits inside try, so if it fails the finally block still calls unlock, and
        // unlockQuietly absorbs that error.
        try {
            this.w.lock();
            return super.add(t);
        } finally {
            unlockQuietly(this.w);
        }
    }

    /**
     * Matches by equals through super.indexOf, which avoids the overridden read-locking indexOf.
     * An equal element is overwritten in place and false is returned. For example, [a, b] with b'
     * equal to b becomes [a, b'] and returns false. Otherwise t is appended and add's true is
     * returned.
     */
    public boolean addOrReplace(T t) {
        try {
            this.w.lock();
            int indexOf = super.indexOf(t);
            if (indexOf == -1) {
                return super.add(t);
            }
            super.set(indexOf, t);
            return false;
        } finally {
            unlockQuietly(this.w);
        }
    }

    /**
     * Each element the predicate accepts is removed and then handed to the consumer. The consumer
     * runs while the write lock is held, so other threads wait until it returns. If the predicate
     * or consumer throws, removals already made stay in place.
     */
    public void removeMatching(ItemPredicate<T> itemPredicate, ItemConsumer<T> itemConsumer) {
        try {
            this.w.lock();
            Iterator<T> it = iterator();
            while (it.hasNext()) {
                T next = it.next();
                if (itemPredicate.test(next)) {
                    it.remove();
                    itemConsumer.accept(next);
                }
            }
        } finally {
            unlockQuietly(this.w);
        }
    }

    @Override
    public boolean contains(Object obj) {
        try {
            this.r.lock();
            return super.contains(obj);
        } finally {
            unlockQuietly(this.r);
        }
    }

    /**
     * Calls super.contains for each element, so the read lock is taken once for the whole check.
     * An empty collection returns true.
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        try {
            this.r.lock();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (!super.contains(it.next())) {
                    return false;
                }
            }
            return true;
        } finally {
            unlockQuietly(this.r);
        }
    }

    @Override
    public int indexOf(Object obj) {
        try {
            this.r.lock();
            return super.indexOf(obj);
        } finally {
            unlockQuietly(this.r);
        }
    }

    @Override
    public T remove(int i) {
        // ArrayList checks the index bounds, and an IndexOutOfBoundsException still releases the
        // lock through finally.
        try {
            this.w.lock();
            return super.remove(i);
        } finally {
            unlockQuietly(this.w);
        }
    }

    /**
     * Removes each element for which collection.contains is true and reports whether anything was
     * removed. An empty collection removes nothing and returns false.
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        try {
            this.w.lock();
            Iterator it = iterator();
            boolean z = false;
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    z = true;
                }
            }
            return z;
        } finally {
            unlockQuietly(this.w);
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        try {
            this.w.lock();
            return super.retainAll(collection);
        } finally {
            unlockQuietly(this.w);
        }
    }

    @Override
    public T set(int i, T obj) {
        try {
            this.w.lock();
            return super.set(i, obj);
        } finally {
            unlockQuietly(this.w);
        }
    }
}
