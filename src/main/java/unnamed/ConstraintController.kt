package unnamed

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * A base class for listening for [ConstraintTracker] events and reporting Constraints state back to
 * [WorkSpec]s.
 *
 *
 * To use, call [setWorkSpecs] as appropriate when the set of `WorkSpec`s
 * change.
 *
 * @param T The type of constraint data to monitor
 */
abstract class ConstraintController<T>(private val tracker: ConstraintTracker<T>) :
    ConstraintListener<T> {
    /**
     * Always rebuilt together with matchedWorkSpecs in setWorkSpecs, holding the same ids in the
     * same order.
     */
    private val matchedIds: MutableList<String> = ArrayList()
    private var callback: Callback? = null
    /**
     * Null until the tracker first reports.
     */
    private var currentValue: T? = null

    /** The [WorkSpec]s that currently match this controller.  */
    private val matchedWorkSpecs: MutableList<WorkSpec> = ArrayList()

    /**
     * @param workSpecId The ID of the `WorkSpec` to check
     * @return `true` if the WorkSpec is restricted by constraints.
     */
    fun isWorkSpecConstrained(workSpecId: String): Boolean {
        val value = currentValue
        // Returns false until a value has arrived, even for matched ids.
        return value != null && isValueConstrained(value) && matchedIds.contains(workSpecId)
    }

    /**
     * Sets the set of [WorkSpec]s to monitor.
     *
     * @param workSpecs The current set of `WorkSpec`s to monitor
     */
    fun setWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchedWorkSpecs.clear()
        matchedIds.clear()
        for (workSpec in workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                matchedWorkSpecs.add(workSpec)
            }
        }
        for (workSpec in matchedWorkSpecs) {
            matchedIds.add(workSpec.id)
        }
        // The tracker keeps a listener only while some WorkSpec matches.
        if (matchedWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        // Re-reports the cached value so the callback sees the new set at once; nothing fires
        // while the set is empty or no callback is set.
        notifyCallback(callback, currentValue)
    }

    /**
     * Resets this controller, ensuring that it is no longer listening for changes.
     */
    fun reset() {
        // When nothing matched, setWorkSpecs has already removed the listener, so removal is
        // skipped.
        if (!matchedWorkSpecs.isEmpty()) {
            matchedWorkSpecs.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * Sets the [Callback]. No events will fire until after the Callback is set.
     *
     * @param callback The Callback to notify constraints changed events
     */
    fun setCallback(callback: Callback?) {
        // Identity comparison: setting the same callback again sends no duplicate notification.
        if (this.callback !== callback) {
            this.callback = callback
            notifyCallback(callback, currentValue)
        }
    }

    /**
     * Gets notifications when [WorkSpec] constraints have been met or are not met.
     */
    interface Callback {
        /**
         * Called when all [WorkSpec]s are unconstrained.
         *
         * @param workSpecs A `List` of [WorkSpec]s
         */
        fun onConstraintMet(workSpecs: List<WorkSpec>)

        /**
         * Called when any [WorkSpec] is constrained
         *
         * @param workSpecs A `List` of [WorkSpec]s
         */
        fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }

    /**
     * Gets the [WorkSpec] property that this constraint is meant to track.
     *
     * @param workSpec The `WorkSpec`
     * @return `true` if the `WorkSpec` relates to this `ConstraintController`
     */
    abstract fun matchesWorkSpec(workSpec: WorkSpec): Boolean

    /**
     * Gets whether constraints are unmet.
     *
     * @param value The cached value of the constraint
     * @return `true` if the constraint is not met for the cached value
     */
    abstract fun isValueConstrained(value: T): Boolean

    override fun onConstraintChanged(newValue: T) {
        currentValue = newValue
        notifyCallback(callback, currentValue)
    }

    /**
     * No report while nothing matches or no callback is set.
     */
    private fun notifyCallback(callback: Callback?, value: T?) {
        if (matchedWorkSpecs.isEmpty() || callback == null) {
            return
        }
        // A missing value is reported as not met, so matched work waits until the tracker delivers
        // one.
        if (value == null || isValueConstrained(value)) {
            callback.onConstraintNotMet(matchedWorkSpecs)
        } else {
            callback.onConstraintMet(matchedWorkSpecs)
        }
    }
}
