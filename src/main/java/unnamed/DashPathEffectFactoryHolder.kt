/*
 * Exposes a dash path effect factory on the interface's companion, delegating to
 * PathEffects.dashPathEffect.
 */
package unnamed

interface DashPathEffectFactoryHolder {
    companion object DashPathEffectFactory {
        fun createDashPathEffect(intervals: FloatArray, phase: Float): DashPathEffectFactoryHolder {
            return PathEffects.dashPathEffect(intervals, phase)
        }
    }
}
