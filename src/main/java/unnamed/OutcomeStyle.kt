/*
 * Pairs each outcome, success or failure, with the drawable, icon dimensions and string resources
 * for an outcome screen: a title, two description paragraphs and a button label.
 */
package unnamed

import android.util.Size

internal enum class OutcomeStyle(
    val icon: Int,
    val iconSize: Size,
    val title: Int,
    val descriptionFirst: Int,
    val descriptionSecond: Int,
    val buttonText: Int,
) {
    /**
     * The success icon is wider than it is tall, at 105 by 75, while the failure icon is square,
     * at 65 by 65.
     */
    SUCCESS(
        icon = R.drawable.outcomeSuccess,
        iconSize = Size(105, 75),
        title = R.string.outcomeSuccessTitle,
        descriptionFirst = R.string.outcomeSuccessDescriptionFirst,
        descriptionSecond = R.string.outcomeSuccessDescriptionSecond,
        buttonText = R.string.outcomeSuccessButton,
    ),
    FAILURE(
        icon = R.drawable.outcomeFailure,
        iconSize = Size(65, 65),
        title = R.string.outcomeFailureTitle,
        descriptionFirst = R.string.outcomeFailureDescriptionFirst,
        descriptionSecond = R.string.outcomeFailureDescriptionSecond,
        buttonText = R.string.outcomeFailureButton,
    ),
}
