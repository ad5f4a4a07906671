/*
 * Pairs a measurePolicy value with a measure extension returning Transformable.
 */
package unnamed

import androidx.compose.ui.layout.m

interface MeasurePolicyHolder {
    val measurePolicy: RI3
    fun m.measure(): Transformable
}
