/*
 * Renders one loyalty-calendar mission as a card. draw wraps composeItem in
 * LoyaltyCalendarCardBase. composeItem stacks a spacer, the mission text and, only when
 * isActionBtnVisible is true, a claim button wired to onMissionClicked. The text lives in a
 * platform TextView that createTextView builds once and bindText fills through AndroidView. The
 * dates serve only the DrawItem getters and play no part in drawing.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

data class LoyaltyCalendarMissionUiItem(
    private val text: String,
    private val icon: String,
    private val backgroundColor: Color,
    private val textColor: Color,
    private val gradient: Pair<Color, Color>,
    private val buttonTextColor: Color,
    private val onMissionClicked: () -> Unit,
    private val startDate: Long,
    private val endDate: Long
) : DrawItem {

    override fun getStartDate(): Long = startDate

    override fun getEndDate(): Long = endDate

    @Composable
    override fun draw(modifier: Modifier, isActionBtnVisible: Boolean) {
        // The caller's modifier goes to the card base, while composeItem keeps its default
        // Modifier.
        LoyaltyCalendarCardBase(
            gradient = gradient,
            backgroundColor = backgroundColor,
            imageText = icon,
            modifier = modifier
        ) {
            composeItem(isActionBtnVisible)
        }
    }

    @Composable
    private fun composeItem(isActionBtnVisible: Boolean, modifier: Modifier = Modifier) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(Dimensions.size32),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column's padding and this spacer together form the top inset, and spacedBy adds
            // a further gap before the text and the button.
            Spacer(modifier = Modifier.height(Dimensions.size32))

            // Rendered through a TextView so that links in the text stay clickable.
            AndroidView(
                factory = { context ->
                    createTextView(this@LoyaltyCalendarMissionUiItem, context)
                },
                update = { textView ->
                    bindText(this@LoyaltyCalendarMissionUiItem, textView)
                }
            )

            if (isActionBtnVisible) {
                LoyaltyCalendarButton(
                    textRes = R.string.claimButton,
                    textColor = buttonTextColor,
                    gradient = gradient,
                    onButtonClicked = onMissionClicked
                )
            }
        }
    }

    companion object {
        /**
         * The item is passed in explicitly because a companion has no instance. Inside Column the
         * bare this is the ColumnScope, so the call site qualifies the item.
         */
        private fun createTextView(
            item: LoyaltyCalendarMissionUiItem,
            context: Context
        ) = TextView(context).apply {
            // Colour, font and spacing are set only here, when the view is created, while later
            // updates reach only bindText.
            setTextColor(item.textColor.toArgb())
            typeface = ResourcesCompat.getFont(context, R.font.font)
            // A 20 px line becomes 20 × 1.2 + 10 = 34 px tall.
            setLineSpacing(
                /* add = */ 10f,
                /* mult = */ 1.2f
            )
            // Without this, link spans would display but not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            gravity = Gravity.CENTER
        }

        /**
         * This runs after creation and again on updates, so the displayed text always follows the
         * current item.
         */
        private fun bindText(
            item: LoyaltyCalendarMissionUiItem,
            textView: TextView
        ) {
            textView.text = item.text.htmlToSpanned()
        }
    }

}
