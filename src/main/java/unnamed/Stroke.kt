/*
 * Holds stroke settings for drawing: width, miter, cap, join and an optional path effect,
 * defaulting to 0, 4, butt cap and miter join. Equality, hashing and text form cover all five
 * properties.
 */
package unnamed

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: StrokeCap = DefaultCap,
    val join: StrokeJoin = DefaultJoin,
    val pathEffect: PathEffect? = null
) : SealedBase(){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        return width == other.width &&
                miter == other.miter &&
                cap == other.cap &&
                join == other.join &&
                pathEffect == other.pathEffect

    }
    override fun hashCode(): Int {
        // Combines fields with the usual 31 multiplier in the same order equals compares them, so
        // equal strokes hash equally; a null path effect contributes 0.
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "Stroke(width=$width, " +
                "miter=$miter, " +
                "cap=$cap, " +
                "join=$join, " +
                "pathEffect=$pathEffect" +
                ")"
    }
    companion object {
        val DefaultCap = StrokeCap.Butt
        private val DefaultJoin = StrokeJoin.Miter
    }
}
