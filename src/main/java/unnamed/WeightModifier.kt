/*
 * A Density-based contract that exposes weightState and an extension setter on B taking a Float.
 */
package unnamed

import androidx.compose.ui.layout.B
import androidx.compose.ui.unit.Density

interface WeightModifier : Density {
    val weightState: J92

    fun B.setWeight(value: Float)
}
