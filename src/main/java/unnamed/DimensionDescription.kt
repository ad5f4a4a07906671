package unnamed

import android.util.Log
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.core.parser.CLElement

class DimensionDescription {
    private var value: Dp?
    private var symbol: String?
    private val debugName: String

    /**
     * Get the representation of this dimension depending on its type
     *
     * @return a number for a fixed value, otherwise a string for the symbol (wrap if neither is set)
     */
    val dimensionElement: CLElement
        get() {
            // A fixed value wins over a symbol when both are set.
            if (value != null) {
                return KO(value!!.value)
            }
            if (symbol != null) {
                return MO.D(symbol!!)
            }
            // Neither is set, which is exactly when isUnset is true. This logs and falls back to
            // "wrap".
            Log.e("CCL", "DimensionDescription: Null value & symbol for $debugName. Using WrapContent.")
            return MO.D("wrap")
        }

    constructor(value: Dp?, symbol: String?, debugName: String) {
        this.value = value
        this.symbol = symbol
        this.debugName = debugName
    }

    val isUnset: Boolean
        get() = value == null && symbol == null
}
