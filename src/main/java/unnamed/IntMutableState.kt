/*
 * Lets implementations store only intValue: reading or writing the generic value delegates to it,
 * so both views always agree.
 */
package unnamed

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState

interface IntMutableState : IntState, MutableState<Int> {
    override var intValue: Int
    override var value: Int
        get() = intValue
        set(value) {
            intValue = value
        }
}
