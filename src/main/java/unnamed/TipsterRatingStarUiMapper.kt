package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

/**
 * A tipster's rating as five stars: a rating out of ten fills each star with two points, the last
 * one in part (7.0 fills three stars and half of the fourth).
 */
class TipsterRatingStarUiMapper {
    fun createStars(rating: Double, starSize: Dp, isProfileRating: Boolean = false): List<TipsterRatingStarUiItem> =
        (0 until STARS).map { star ->
            TipsterRatingStarUiItem(isProfileRating = isProfileRating, starSize = starSize, fillPortion = mutableStateOf(fill(rating, star)))
        }

    /** The stars of a rating category; while voting they take taps. */
    fun buildStars(rating: Double, isVoting: Boolean): List<TipsterRatingStarUiItem> =
        (0 until STARS).map { star -> TipsterRatingStarUiItem(isStarClickable = isVoting, fillPortion = mutableStateOf(fill(rating, star))) }

    private fun fill(rating: Double, star: Int): Float = ((rating / 2.0) - star).coerceIn(0.0, 1.0).toFloat()

    private companion object {
        const val STARS = 5
    }
}

/** A category of the rating sheet: its title and description, its value, which category it is, and its stars. */
data class TipsterRateCategoryUiItem(
    val titleRes: Int,
    val descriptionRes: Int,
    val valueState: MutableState<String>,
    val category: SettingsCategory,
    val stars: List<TipsterRatingStarUiItem>,
)
