/*
 * Produces updated copies of a list of live-draw balls, locating each target ball by its number
 * and restyling it for idle, selected, animating, settled or cleared display. Every method copies
 * the input list, and when no ball matches the given number it returns that copy without changes.
 * Only moveSelection keeps state between calls: lastNumber remembers the last non-bonus step, so
 * the order of steps decides which earlier ball gets its winning flag cleared.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class BallSelector {
    private var lastNumber: Int? = null

    /**
     * Balls whose isWinningDirectly state is true are passed through as they are; all others go
     * back to idle colors, and revealFraction is set to -1.
     */
    fun resetUnselected(balls: List<LiveDrawNumberItem>): List<LiveDrawNumberItem> {
        return balls.map { ball ->
            if (!ball.isWinningDirectly.value) {
                ball.copy(
                    backgroundColor = ColorPalette.idleColor(),
                    borderColor = ColorPalette.idleBorderColor(),
                    revealFraction = -1.0f
                )
            } else ball
        }
    }

    /**
     * At most one ball is marked isSelected, and the matching ball gets a highlight accent. If the
     * step's number is not among the balls, nothing changes, including lastNumber.
     */
    fun moveSelection(balls: List<LiveDrawNumberItem>, step: LiveDrawItem): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val ballIndex = result.indexOfFirst { it.number == step.number }

        if (ballIndex !in result.indices) return result

        // The isSelected flag is cleared here, but nothing in this method sets it on the new ball.
        val selectedIndex = result.indexOfFirst { it.isSelected }
        if (selectedIndex in result.indices) {
            result[selectedIndex] = result[selectedIndex].copy(isSelected = false)
        }

        // The ball highlighted by the previous non-special step gets a fresh, cleared state
        lastNumber?.let { lastNum ->
            val lastIndex = balls.indexOfFirst { it.number == lastNum }
            // lastIndex is searched in the original list but applied to the copy, which is valid
            // because both hold the same order.
            if (lastIndex in result.indices) {
                result[lastIndex] = result[lastIndex].copy(isWinningDirectly = mutableStateOf(false))
            }
        }

        // After a bonus step, lastNumber becomes null, so the next step clears no earlier ball.
        lastNumber = if (!step.showBonus) step.number else null
        val color = if (step.showBonus) ColorPalette.highlightAccentColor() else ColorPalette.highlightColor()

        // The winning flag is set through its state's value, unlike the previous ball's, which
        // gets a new state object.
        result[ballIndex] = result[ballIndex].copy().apply { isWinningDirectly.value = true }
        result[ballIndex].accentColor = color
        return result
    }

    fun markBonus(balls: List<LiveDrawNumberItem>, bonusNumber: Int?): List<LiveDrawNumberItem> {
        return balls.toMutableList().apply {
            val index = indexOfFirst { it.number == bonusNumber }
            if (index in indices) this[index] = this[index].copy().apply { isBonus = true }
        }
    }

    /**
     * delayFactor depends on the ball's position, so later balls start later: index 3 gives 3.6.
     * The animation runs for twice the given duration: 500 gives 1000.
     */
    fun animateBall(balls: List<LiveDrawNumberItem>, number: Int?, duration: Long, isBonus: Boolean = false): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val index = result.indexOfFirst { it.number == number }
        if (index !in result.indices) return result

        result[index] = result[index].copy().apply {
            isAnimating = true
            scale = 1.0f
            animationFillColor = if (isBonus) ColorPalette.bonusColor() else ColorPalette.drawnColor()
            animationAccentColor = if (isBonus) Color.highlight() else ColorPalette.drawnAccentColor()
            rotation = 360f
            delayFactor = index + 0.6f
            animationDuration = (2 * duration).toInt()
            isBonusBall = isBonus
        }

        return result
    }

    /**
     * This matches animateBall but enlarges the ball, to 1.5 for a normal ball or 1.7 for a bonus
     * ball, and uses highlight colors instead of drawn colors.
     */
    fun animateBallWithScale(balls: List<LiveDrawNumberItem>, number: Int?, duration: Long, isBonus: Boolean = false): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val index = result.indexOfFirst { it.number == number }
        if (index !in result.indices) return result

        result[index] = result[index].copy().apply {
            isAnimating = true
            scale = if(!isBonus)1.5f else 1.7f
            animationFillColor = if (isBonus) ColorPalette.bonusColor() else ColorPalette.highlightColor()
            animationAccentColor = if (isBonus) Color.highlight() else ColorPalette.highlightAccentColor()
            rotation = 360f
            delayFactor = index + 0.6f
            animationDuration = (2 * duration).toInt()
            isBonusBall = isBonus
        }

        return result
    }

    /**
     * Ends the animation started above, with delay back to zero, and fixes the final fill and
     * accent colors.
     */
    fun settleBall(balls: List<LiveDrawNumberItem>, number: Int?, isBonus: Boolean = false): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val index = result.indexOfFirst { it.number == number }
        if (index !in result.indices) return result

        result[index] = result[index].copy().apply {
            isAnimating = false
            delayFactor = 0.0f
            fillColor = if (isBonus) ColorPalette.bonusColor() else ColorPalette.drawnColor()
            accentColor = if (isBonus) Color.highlight() else ColorPalette.drawnAccentColor()
            isBonusBall = isBonus
        }

        return result
    }

    fun clearBall(balls: List<LiveDrawNumberItem>, bonusNumber: Int?): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val index = result.indexOfFirst { it.number == bonusNumber }
        if (index !in result.indices) return result

        // The fill and accent are both muted, while other properties such as isBonusBall stay as
        // they were.
        result[index] = result[index].copy().apply {
            fillColor = Color.muted()
            accentColor = Color.muted()
        }
        return result
    }

    fun resetBall(balls: List<LiveDrawNumberItem>, number: Int?): List<LiveDrawNumberItem> {
        val result = balls.toMutableList()
        val index = result.indexOfFirst { it.number == number }
        if (index !in result.indices) return result

        // The ball is given the bonus fill and highlight accent without changing its isBonusBall
        // flag.
        result[index] = result[index].copy().apply {
            fillColor = ColorPalette.bonusColor()
            accentColor = Color.highlight()
        }
        return result
    }
}
