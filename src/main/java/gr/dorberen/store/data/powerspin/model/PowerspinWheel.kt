/*
 * Holds one Powerspin board's picks (numbers, a symbol flag, zones and under/over choices), a
 * multiplier for each pick kind, and the selected game types, which live in Compose state. The
 * class implements PowerspinBoard. clear puts every field except wheelId back to its constructor
 * default. isValid decides from the game types and the picks whether the board can be played.
 */
package gr.dorberen.store.data.powerspin.model

import androidx.annotation.Keep
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
data class PowerspinWheel(
    override var wheelId: Int,
    val gameTypes: MutableState<List<Int>> = mutableStateOf(listOf(1)),
    var numbersMultiplier: Int = 1,
    var symbolMultiplier: Int = 1,
    var zonesMultiplier: Int = 1,
    var underOverMultiplier: Int = 1,
    override var numbers: MutableList<Int> = mutableListOf(),
    override var symbol: Boolean = false,
    override val zones: MutableList<PowerspinZone> = mutableListOf(),
    override val underOver: MutableList<PowerspinUnderOver> = mutableListOf()
) : PowerspinBoard {

    /**
     * Assigning gameTypes through value notifies its Compose readers; the other fields are plain
     * properties and are not observed by Compose. wheelId is left unchanged.
     */
    fun clear() {
        gameTypes.value = listOf(1)
        numbers.clear()
        symbol = false
        zones.clear()
        underOver.clear()
        numbersMultiplier = 1
        symbolMultiplier = 1
        zonesMultiplier = 1
        underOverMultiplier = 1
    }

    // Default game types accept any pick; other game types need at least as many numbers as the first game type.
    override fun isValid(): Boolean {
        val multiGame = gameTypes.value.any { it != 1 }
        // An empty gameTypes list makes multiGame false and stableGame true, and gameDivisor falls
        // back to 1.
        val stableGame = gameTypes.value.all { it == 1 }

        val gameDivisor = gameTypes.value.firstOrNull() ?: 1
        // Example: gameTypes [3, 1] with two numbers gives multiGame true and gameDivisor 3; 2 < 3
        // fails, and the later branches also give false.
        if (multiGame && numbers.size >= gameDivisor || stableGame && numbers.size > 0) {
            return true
        } else if (gameTypes.value.any { it > 1 } && numbers.size >= gameDivisor) {
            return true
        } else if (stableGame && numbers.isEmpty()) {
            // With only default game types and no numbers, a symbol, a zone or an under/over pick
            // is enough.
            if (symbol || zones.isNotEmpty() || underOver.isNotEmpty()) {
                return true
            }
            return false
        }
        return false
    }
}
