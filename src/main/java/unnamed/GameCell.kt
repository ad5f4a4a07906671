/*
 * Models one numbered cell of a game board: its repeat and delay counters, its state flags and the
 * screen rectangles it is drawn in.
 */
package unnamed

import android.graphics.Rect

open class GameCell(
    val number: Int,
    val displayValue: String,
    var repeats: Long = 0,
    var delays: Long = 0,
    var bonusRepeats: Long = 0,
    var bonusDelays: Long = 0,
    var isSelected: Boolean = false,
    var isSpecial: Boolean = false,
    private var isKinoBonus: Boolean = false,
    isWinning: Boolean = false,
    var isPlayed: Boolean = false,

    val exponentRect: Rect = Rect(),
    val kinoBonusRect: Rect = Rect(),
    val rect: Rect = Rect(),
    val displayValueRes: Int? = null
){
    /** Whether the cell is hit by a draw (the live draw sets and clears it). */
    var isWinning = isWinning

    /**
     * Resets every state flag, including the private isKinoBonus, but leaves counters, rects and
     * display values as they are.
     */
    fun clearFlags(){
        isSelected = false
        isSpecial = false
        isKinoBonus = false
        isPlayed = false
        isWinning = false
    }
}
