/*
 * Pairs a title string resource with a participation count. Each of the five subclasses fixes its
 * own title and takes only the count, so choosing the subclass chooses the text. Because the base
 * is sealed, a when over the subclasses can be exhaustive.
 */
package unnamed

import androidx.annotation.StringRes

sealed class ParticipationTitle(
    @StringRes val title: Int,
    val participation: Int,
) {
    class TitleVariantOne(participation: Int) : ParticipationTitle(title = R.string.title_variant_one, participation = participation)
    class TitleVariantTwo(participation: Int) : ParticipationTitle(title = R.string.title_variant_two, participation = participation)
    class TitleVariantThree(participation: Int) : ParticipationTitle(title = R.string.title_variant_three, participation = participation)
    class TitleVariantFour(participation: Int) : ParticipationTitle(title = R.string.title_variant_four, participation = participation)
    class TitleVariantFive(participation: Int) : ParticipationTitle(title = R.string.title_variant_five, participation = participation)
}
