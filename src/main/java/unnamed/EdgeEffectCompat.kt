/*
 * Wraps EdgeEffect calls so callers use one API across platform versions. It picks the API 31
 * stretch calls or a legacy path by Build.VERSION.SDK_INT, and a LegacyEdgeEffect created here is
 * later recognized on release.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect
import kotlin.math.roundToInt

object EdgeEffectCompat {
    fun onAbsorbCompat(edgeEffect: EdgeEffect, velocity: Int) {
        // From API 31 a fling is always absorbed; below that, only an idle effect takes one.
        if (Build.VERSION.SDK_INT >= 31) {
            edgeEffect.onAbsorb(velocity)
        } else if (edgeEffect.isFinished) {
            edgeEffect.onAbsorb(velocity)
        }
    }

    fun onReleaseCompat(edgeEffect: EdgeEffect, delta: Float) {
        // The legacy effect receives the release delta, while platform effects just release.
        if (edgeEffect is LegacyEdgeEffect) {
            edgeEffect.releaseWithDelta(delta)
        } else {
            edgeEffect.onRelease()
        }
    }

    fun onPullDistanceCompat(
        edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float,
    ): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
        } else {
            // Below API 31 the pull is applied, and the full delta is reported as consumed.
            edgeEffect.onPull(deltaDistance, displacement)
            deltaDistance
        }
    }

    // The edge effect absorbs the fling only when the fling would not travel past its current stretch.
    fun consumeVelocity(edgeEffect: EdgeEffect, velocity: Float, edgeEffectLength: Float, density: Density) = if (FlingSplineEstimator.splineFlingDistance(
            density, velocity
        ) <= getDistanceCompat(edgeEffect) * edgeEffectLength
    ) {
        // Example: a stretch of 0.5 over a 200 px edge gives 100 px, so a fling whose spline
        // distance is 80 is absorbed and its full velocity is returned as consumed, while 0 leaves
        // the fling to the caller.
        onAbsorbCompat(edgeEffect, velocity.roundToInt())
        velocity
    } else {
        0.0f
    }

    fun getDistanceCompat(edgeEffect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectApi31.getDistance(edgeEffect)
        } else {
            // Below API 31 no stretch distance is read, so consumeVelocity compares against 0
            // there.
            0.0f
        }
    }

    fun createEdgeEffect(context: Context): EdgeEffect {
        return if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectApi31.create(context, null)
        } else {
            LegacyEdgeEffect(context)
        }
    }
}
