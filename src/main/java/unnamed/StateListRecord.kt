/*
 * Holds one snapshot's view of a state list with its size and modification count; assign copies
 * all three from another record, and create makes a new record sharing the same list.
 */
package unnamed

@PublishedApi
internal class StateListStateRecord<T> constructor(snapshotId: Long, list: StateList<out T>) :
    StateRecord(snapshotId) {
    private var stateList: StateList<out T> = list

    @PublishedApi
    internal var size: Int = 0

    @PublishedApi
    internal var modCount: Int = 0

    @Suppress("UNCHECKED_CAST")
    @PublishedApi
    internal val list: StateList<T> get() = stateList as StateList<T>

    @PublishedApi
    internal fun setList(list: StateList<out T>) {
        stateList = list
    }

    /**
     * The cast throws ClassCastException if the record is of another type.
     */
    override fun assign(value: StateRecord) {
        synchronized(lL4.b()) {
            @Suppress("UNCHECKED_CAST")
            value as StateListStateRecord<T>
            stateList = value.stateList
            size = value.size
            modCount = value.modCount
        }
    }

    override fun create(): StateRecord = create(androidx.compose.runtime.snapshots.j.M().i())

    /**
     * The new record shares stateList, but its size and modCount start at 0.
     */
    override fun create(snapshotId: Long): StateRecord = StateListStateRecord(snapshotId, stateList)
}
