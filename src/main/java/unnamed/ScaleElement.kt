package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

private class ScaleElement : MotionDurationScale {
    /**
     * Starts at 1f, so motion runs at normal duration until scaleFactor is set.
     */
    private val scale = mutableFloatStateOf(1f)

    /**
     * Returns the current value of the float state.
     */
    override var scaleFactor: Float
        get() = scale.floatValue
        set(v) {
            scale.floatValue = v
        }
}
