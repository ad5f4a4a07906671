/*
 * A Compose State of Float that also offers its value through floatValue().
 */
package unnamed

import androidx.compose.runtime.State

interface FloatState2 : State<Float> {
    fun floatValue(): Float
}
