/*
 * Counts as constrained when the tracked boolean is false; whether it applies is decided by a call
 * on the work spec.
 */
package unnamed

class InvertedBooleanConstraint(tracker: ConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.j.g();
    }

    override fun isConstrained(value: Boolean): Boolean {
        return !value;
    }
}
