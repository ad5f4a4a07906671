/*
 * Wraps every registered observer in an ObserverWrapper kept in observerWrappers. setValue flags
 * all wrappers pending before the base class dispatches. A wrapper forwards a change only while
 * flagged, then clears the flag.
 */
package unnamed

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Delivers each value set through [setValue] once to every observer registered at that
 * time; an observer added later does not receive the value already held.
 */
open class TrackedLiveData<T> : MutableLiveData<T>() {
    private val observerWrappers = ArraySet<ObserverWrapper<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val callback = ObserverWrapper<T>(observer)
        observerWrappers.add(callback)
        super.observe(owner, callback)
    }

    override fun observeForever(observer: Observer<in T>) {
        val callback = ObserverWrapper<T>(observer)
        observerWrappers.add(callback)
        super.observeForever(callback)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // The first branch matches when the argument is itself a wrapper from the set. Otherwise
        // the loop finds the wrapper holding that observer, drops it from the set, unregisters the
        // wrapper with the base class, and stops at the first match.
        if ((observerWrappers as MutableCollection<Any?>).remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    /**
     * Marks before super.setValue because the base class delivers at once to active observers.
     * Inactive ones stay pending and receive the value once they become active.
     */
    override fun setValue(t: T?) {
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            iterator.next().markPending()
        }
        super.setValue(t)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        /**
         * Ignores calls while not pending, which drops the value the base class replays to a newly
         * registered wrapper.
         */
        override fun onChanged(value: T) {
            if (this.pending) {
                this.pending = false
                this.observer.onChanged(value)
            }
        }

        fun markPending() {
            this.pending = true
        }
    }
}
