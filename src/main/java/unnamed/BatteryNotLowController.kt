/*
 * Matches work specs requiring battery-not-low; a false tracked value counts as constrained.
 */
package unnamed

class BatteryNotLowController(
    tracker: ConstraintTracker
) : ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec) = workSpec.constraints.isBatteryNotLow
    override fun isValueConstrained(value: Boolean) = !value
}
