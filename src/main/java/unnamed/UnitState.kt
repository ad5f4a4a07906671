package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

// Unit state that is read to subscribe to it and written to notify its readers
@JvmInline
value class UnitState(private val state: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())) {
    // Reads the state so that the current scope observes it
    fun getStateValue() {
        state.value
    }

    // Writes the state so that every reader is invalidated
    fun setStateValue() {
        // Writing the same Unit notifies readers only because neverEqualPolicy treats every write
        // as a change.
        state.value = Unit
    }
}
