/*
 * Implements a snapshot-aware mutable Double state. Values live in a chain of DoubleStateRecords
 * tagged with snapshot ids, and reads take the record visible to the current snapshot. A write
 * gets an overwritable record under the snapshot lock, sets it, and then notifies observers. When
 * two snapshots write concurrently, the merge succeeds only if both wrote the same value.
 */
package unnamed

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.SnapshotMutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.overwritableRecord
import androidx.compose.runtime.snapshots.readable
import androidx.compose.runtime.structuralEqualityPolicy

open class SnapshotMutableDoubleStateImpl(value: Double) : StateObjectImpl(), MutableDoubleState, SnapshotMutableState<Double> {
    /**
     * component1 and component2 allow destructuring into a value and a setter, as in val (v, setV)
     * = state.
     */
    override fun component1(): Double {
        return doubleValue
    }

    override fun component2(): (Double) -> Unit = { doubleValue = it }
    private var stateRecord: DoubleStateRecord

    init {
        val snapshot = currentSnapshot()
        val record = DoubleStateRecord(snapshot.snapshotId, value)
        if (snapshot !is GlobalSnapshot) {
            // Outside the global snapshot, chain a second record with snapshot id 1
            record.next = DoubleStateRecord(toSnapshotId(1), value)
        }
        stateRecord = record
    }

    override val firstStateRecord: StateRecord
        get() = stateRecord

    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        // Returns current when the current and applied records hold equal values; otherwise it
        // returns null, which the snapshot system treats as an unresolved conflict. The previous
        // record is not consulted.
        current as DoubleStateRecord
        applied as DoubleStateRecord
        return if (current.value == applied.value) {
            current
        } else {
            null
        }
    }

    override var doubleValue: Double
        get() = stateRecord.readable(this).value
        set(value) {
            val snapshot: Snapshot
            val currentRecord = current(stateRecord)
            // Skips the write when the current snapshot already sees this value, so an equal write
            // creates no record and triggers no notification.
            if (currentRecord.value == value) return
            val record = stateRecord
            // The snapshot is read and the record obtained inside the lock, so the record belongs
            // to the snapshot that is being written. Observers are notified only after the lock is
            // released.
            synchronized(lock) {
                snapshot = Snapshot.current
                overwritableRecord(record, this, snapshot, currentRecord).value = value
            }
            notifyWrite(snapshot, this)
        }

    override val policy: SnapshotMutationPolicy<Double>
        get() = structuralEqualityPolicy()

    /**
     * The snapshot system calls this to place a new head record in front of the chain; the record
     * must be a DoubleStateRecord.
     */
    override fun prependStateRecord(value: StateRecord) {
        stateRecord = value as DoubleStateRecord
    }

    private class DoubleStateRecord(snapshotId: Long, var value: Double) : StateRecord(snapshotId) {
        override fun assign(value: StateRecord) {
            value as DoubleStateRecord
            this.value = value.value
        }

        /**
         * Both create overloads copy the current value into a fresh record; the no-argument one
         * keeps this record's snapshot id.
         */
        override fun create(): StateRecord = create(snapshotId)

        override fun create(snapshotId: Long): StateRecord = DoubleStateRecord(snapshotId, value)
    }

    override fun toString(): String {
        return "MutableDoubleState(value=${current(stateRecord).value})@${hashCode()}"
    }
}
