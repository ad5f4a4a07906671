/*
 * Turns a list of multiplier options into selectable ball items whose label is the option's euro
 * bet amount.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class MultiplierOptionsFactory {

    operator fun invoke(
        options: List<Int>,
        onOptionSelected: (Int) -> Unit
    ): List<FireblazeBetBuilderBallUiItem> {
        return options.map { option ->
            val betAmount = option * 0.5

            FireblazeBetBuilderBallUiItem(
                text = betAmount.formatEuroPrefixDouble(),
                number = option,
                isSelected = mutableStateOf(options.firstOrNull() == option),
                isClickable = mutableStateOf(true),
                onClick = { item -> onItemClick(onOptionSelected, option, item) }
            )
        }
    }

    private fun onItemClick(
        onOptionSelected: (Int) -> Unit,
        option: Int,
        item: FireblazeBetBuilderBallUiItem
    ) {
        onOptionSelected(option)
    }
}
