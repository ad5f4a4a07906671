/*
 * Computes a damped spring's position and velocity after a given time from its last displacement
 * and velocity. It uses the closed-form solution for the overdamped, critically damped or
 * underdamped case, chosen by dampingRatio. Stiffness is stored as its square root, and the result
 * packs position and velocity into one Long.
 */
package unnamed

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

class SpringSimulation internal constructor (finalPosition: Float) {

    var finalPosition = finalPosition

    /**
     * Holds sqrt(stiffness); the default stiffness of 50 gives about 7.07, and the getter squares
     * it back.
     */
    private var dampedFreq = sqrt(50.0)

    var stiffness: Float
        get() {
            return (dampedFreq * dampedFreq).toFloat()
        }
        set(value) {
            if (value <= 0) {
                SpringChecks.fail("Spring stiffness constant must be positive.")
            }

            dampedFreq = sqrt(value.toDouble())
        }

    var dampingRatio = 1f
        set(dampingRatio) {
            if (dampingRatio < 0) SpringChecks.fail("Damping ratio must be non-negative")
            field = dampingRatio
        }

    fun sampleAt(
        lastDisplacement: Float,
        lastVelocity: Float,
        timeElapsed: Long
    ): Long {
        // Works relative to finalPosition so the spring rests at zero, then adds finalPosition
        // back when packing.
        val displacement = (lastDisplacement - this.finalPosition).toDouble()
        // elapsed time is given in milliseconds
        val seconds = timeElapsed / 1000.0
        val ratio = this.dampingRatio
        val ratioSquared = ratio.toDouble() * ratio
        val freq = this.dampedFreq
        val decay = -ratio * freq
        val position: Double
        val velocity: Double
        // Ratio 1.5 takes the overdamped path, exactly 1.0 the critical path, and 0.5 the
        // underdamped path.
        if (ratio > 1f) {
            // Overdamped
            val spread = freq * sqrt(ratioSquared - 1)
            val gammaPlus = decay + spread
            val gammaMinus = decay - spread
            // The coefficients are fitted so that at time zero the position equals displacement
            // and the velocity equals lastVelocity.
            val coeffB = (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus)
            val coeffA = displacement - coeffB
            val minusExponent = gammaMinus * seconds
            val plusExponent = seconds * gammaPlus
            position = exp(minusExponent) * coeffA + exp(plusExponent) * coeffB
            velocity = coeffA * gammaMinus * exp(minusExponent) + coeffB * gammaPlus * exp(plusExponent)
        } else if (ratio == 1f) {
            // Critically damped
            val coeffB = lastVelocity + freq * displacement
            val exponent = -freq * seconds
            val coeffSum = displacement + seconds * coeffB
            position = coeffSum * exp(exponent)
            velocity = coeffSum * exp(exponent) * -this.dampedFreq + coeffB * exp(exponent)
        } else {
            // Underdamped
            val oscillation = freq * sqrt(1.0 - ratioSquared)
            // Chosen so that at time zero the velocity, decay * displacement + oscillation *
            // sinCoeff, equals lastVelocity.
            val sinCoeff = 1.0 / oscillation * (-decay * displacement + lastVelocity)
            val angle = oscillation * seconds
            val exponent = seconds * decay
            position = exp(exponent) * (cos(angle) * displacement + sin(angle) * sinCoeff)
            velocity = decay * position +
                exp(exponent) * (-oscillation * displacement * sin(angle) + oscillation * sinCoeff * cos(angle))
        }
        // Position goes in the high 32 bits and velocity in the low 32, both as raw float bits.
        // The mask keeps velocity's sign extension from overwriting the position bits.
        val positionBits = (position + this.finalPosition).toFloat().toRawBits().toLong()
        return PackedLong2.asLong(
            (velocity.toFloat().toRawBits().toLong() and 0xFFFFFFFFL) or (positionBits shl 32)
        )
    }
}
