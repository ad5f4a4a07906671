/*
 * Compose long state whose boxed value reads and writes longValue, so both stay one number.
 */
package unnamed

import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState

public interface MutableLongValue : LongState, MutableState<Long> {
    public override var longValue: Long

    public override var value: Long
        get() = longValue
        set(value) {
            longValue = value
        }
}
