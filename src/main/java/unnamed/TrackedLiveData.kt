package unnamed

/**
 * Delivers each value set through [o] once to every observer registered at that
 * time; an observer added later does not receive the value already held.
 */
open class TrackedLiveData<T> : androidx.lifecycle.q<T>() {
    private val observerWrappers = fn<ObserverWrapper<T>>()

    override fun i(owner: LifecycleOwner, observer: Observer<in T>) {
        val callback = ObserverWrapper<T>(observer)
        observerWrappers.add(callback)
        super.i(owner, callback)
    }

    override fun j(observer: Observer<in T>) {
        val callback = ObserverWrapper<T>(observer)
        observerWrappers.add(callback)
        super.j(callback)
    }

    override fun n(observer: Observer<in T>) {
        // The argument may itself be a wrapper. Otherwise the first wrapper holding it is removed,
        // leaving any duplicate registration in place.
        if ((observerWrappers as MutableCollection<Any?>).remove(observer)) {
            super.n(observer)
            return
        }
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.n(wrapper)
                break
            }
        }
    }

    /**
     * Marks every current observer before the value is set, so each one forwards it exactly once.
     */
    override fun o(t: T) {
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            iterator.next().markPending()
        }
        super.o(t)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        /**
         * A new wrapper starts not pending, so the held value replayed on registration is dropped.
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
