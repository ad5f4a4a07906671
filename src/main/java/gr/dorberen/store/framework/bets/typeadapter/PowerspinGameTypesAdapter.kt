package gr.dorberen.store.framework.bets.typeadapter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * This adapter maps a Powerspin wheel's game types (PowerspinWheel.gameTypes, a Compose state) to
 * and from their list, so that a saved PowerspinBet can be stored and read back.
 */
class PowerspinGameTypesAdapter {
    @FromJson
    fun fromGameTypes(value: List<Int>): MutableState<List<Int>> = mutableStateOf(value)

    @ToJson
    fun toGameTypes(value: MutableState<List<Int>>): List<Int> = value.value
}
