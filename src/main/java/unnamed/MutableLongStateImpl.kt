/*
 * Keeps a Long as a chain of snapshot records headed by firstRecord, built in init from the
 * snapshot j.M() returns. Reads in b, y and toString pick a record through j.e0 or j.K. w returns
 * early when the new value is equal; otherwise it updates the record j.Z yields and then calls
 * j.X. m swaps the head record, and a0 decides merges.
 */
package unnamed

open class SnapshotMutableLongStateImpl(
    value: Long
) : qS4(), z13, SK4<Long> {

    private var firstRecord: LongStateStateRecord

    init {
        val snapshot = androidx.compose.runtime.snapshots.j.M()
        val record = LongStateStateRecord(snapshot.i(), value)
        // Outside of the global snapshot the record gets a successor record.
        if (snapshot !is androidx.compose.runtime.snapshots.a) {
            record.h(LongStateStateRecord(uK4.c(1), value))
        }
        firstRecord = record
    }

    override fun y(): Long = b()

    override fun W(): sS4 = firstRecord

    override fun a0(
        previous: sS4,
        current: sS4,
        applied: sS4
    ): sS4? {
        current as LongStateStateRecord
        applied as LongStateStateRecord
        // A merge succeeds only on equal values: current 5 with applied 5 returns current, while 5
        // against 7 returns null.
        return if (current.value == applied.value) {
            current
        } else {
            null
        }
    }

    override fun b(): Long = androidx.compose.runtime.snapshots.j.e0(firstRecord, this).value

    override fun d(): VK4<Long> = ZK4.s()

    override fun m(value: sS4) {
        firstRecord = value as LongStateStateRecord
    }

    override fun s(): (Long) -> Unit = { w(it) }

    override fun toString(): String {
        return "MutableLongState(value=" + androidx.compose.runtime.snapshots.j.K(firstRecord).value + ")@" + hashCode()
    }

    override fun w(value: Long) {
        val current = androidx.compose.runtime.snapshots.j.K(firstRecord)
        if (current.value != value) {
            // The record lookup and the assignment run inside the j.O() lock; j.X is called only
            // after the lock is released, with the snapshot captured inside it.
            val snapshot = synchronized(androidx.compose.runtime.snapshots.j.O()) {
                val writeSnapshot = androidx.compose.runtime.snapshots.g.e.c()
                androidx.compose.runtime.snapshots.j.Z(firstRecord, this, writeSnapshot, current).value = value
                writeSnapshot
            }
            androidx.compose.runtime.snapshots.j.X(snapshot, this)
        }
    }

    private class LongStateStateRecord(snapshotId: Long, value: Long) : sS4(snapshotId) {

        var value = value

        override fun c(value: sS4) {
            this.value = (value as LongStateStateRecord).value
        }

        /**
         * Copies this record's value into a new record tagged with the id of the snapshot j.M()
         * returns.
         */
        override fun d(): sS4 = e(androidx.compose.runtime.snapshots.j.M().i())

        override fun e(snapshotId: Long): sS4 =
            LongStateStateRecord(snapshotId, value)
    }
}
