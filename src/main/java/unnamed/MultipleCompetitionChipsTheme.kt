package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Represents the theme configuration for multiple competition chips.
 *
 * This class holds color values for different states of the chip's appearance.
 *
 * @property multipleCompetitionChipSelectedBackground Background color when the chip is selected.
 * @property multipleCompetitionChipSelectedBorder Border color when the chip is selected.
 * @property multipleCompetitionChipUnSelectedBackground Background color when the chip is not selected.
 * @property multipleCompetitionChipUnSelectedBorder Border color when the chip is not selected.
 */
public data class MultipleCompetitionChipsTheme(
    val multipleCompetitionChipSelectedBackground: Color,
    val multipleCompetitionChipSelectedBorder: Color,
    val multipleCompetitionChipUnSelectedBackground: Color,
    val multipleCompetitionChipUnSelectedBorder: Color
)
