package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/**
 * Describes how blur effects on shape edges appear.
 */
@Immutable
@kotlin.jvm.JvmInline
value class BlurredEdgeTreatment internal constructor(internal val shape: Shape?) {

    companion object {
        /**
         * Created once when the companion object initializes, so Default always returns this same
         * treatment.
         */
        private val DefaultShape = BlurredEdgeTreatment(ResourceProvider.defaultShape())
        private val NullShape = BlurredEdgeTreatment(null)

        /**
         * Treatment that uses the default shape.
         */
        val Default: BlurredEdgeTreatment get() = DefaultShape
    }
}
