/*
 * Renders a loyalty calendar trigger card as a DrawItem. draw wraps LoyaltyCalendarCardBase with
 * the gradient, background and icon text, and its content is a column holding a styled TextView
 * showing text and, when requested, a button that runs onTriggerClicked. AndroidView builds the
 * TextView once with fixed styling, and bindText re-sets its text on each update. The start and
 * end dates are exposed unchanged. equals, hashCode and toString cover all nine constructor
 * values, including the click callback.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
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
import androidx.compose.ui.viewinterop.AndroidView

class LoyaltyCalendarTriggerUiItem(
    private val text: String,
    private val icon: String,
    private val backgroundColor: Color,
    private val textColor: Color,
    private val gradient: Pair<Color, Color>,
    private val buttonTextColor: Color,
    private val onTriggerClicked: () -> Unit,
    private val startDate: Long,
    private val endDate: Long
) : DrawItem {


    /**
     * The column has 32 padding on every side plus a 32 spacer at the top, so the text starts 64
     * below the column's top edge. spacedBy(size2) also adds a gap after the spacer, since the
     * spacer counts as a child.
     */
    @Composable
    private fun CalendarMissionItem(
        showButton: Boolean,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(Dimensions.size32),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(Dimensions.size32))
            // factory runs once when the view is first created and update runs after it and on
            // every recomposition, so only the text is refreshed. Colour, font and gravity keep
            // the values set at creation.
            AndroidView(
                factory = { context ->
                    createTextView(context)
                },
                update = { textView ->
                    bindText(textView)
                }
            )
            // showButton comes from draw's caller. Without it the card shows only the text.
            if (showButton) {
                LoyaltyCalendarButton(
                    textRes = ResourceIds.triggerButtonText,
                    textColor = buttonTextColor,
                    gradient = gradient,
                    onButtonClicked = onTriggerClicked
                )
            }
        }
    }

    /**
     * setLineSpacing adds 10 pixels and multiplies by 1.2, so a 20px line becomes 20 × 1.2 + 10 =
     * 34px. LinkMovementMethod makes link spans in the text respond to taps.
     */
    private fun createTextView(context: Context): TextView {
        return TextView(context).apply {
            setTextColor(textColor.toArgb())
            typeface = ResourcesCompat.getFont(context, R.font.textFont)
            setLineSpacing(10f, 1.2f)
            movementMethod = LinkMovementMethod.getInstance()
            gravity = Gravity.CENTER
        }
    }

    /**
     * The text goes through htmlToSpanned on every update, so the TextView never shows the raw
     * string.
     */
    private fun bindText(textView: TextView) {
        textView.text = text.htmlToSpanned()
    }

    override fun getEndDate(): Long = endDate

    @Composable
    override fun draw(modifier: Modifier, showButton: Boolean) {
        LoyaltyCalendarCardBase(
            gradient = gradient,
            backgroundColor = backgroundColor,
            imageText = icon,
            modifier = modifier,
            content = { CalendarMissionItem(showButton) }
        )
    }

    override fun getStartDate(): Long = startDate


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyCalendarTriggerUiItem) return false

        if (text != other.text) return false
        if (icon != other.icon) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (gradient != other.gradient) return false
        if (buttonTextColor != other.buttonTextColor) return false
        // The callback is compared with its own equals, so two items with identical content but
        // different lambda instances are usually unequal.
        if (onTriggerClicked != other.onTriggerClicked) return false
        if (startDate != other.startDate) return false
        return endDate == other.endDate
    }

    /**
     * Combines the fields in the same order as equals with the usual 31 multiplier, so equal items
     * hash equally; overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + gradient.hashCode()
        result = 31 * result + buttonTextColor.hashCode()
        result = 31 * result + onTriggerClicked.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoyaltyCalendarTriggerUiItem(" +
                "text=$text, " +
                "icon=$icon, " +
                "backgroundColor=$backgroundColor, " +
                "textColor=$textColor, " +
                "gradient=$gradient, " +
                "buttonTextColor=$buttonTextColor, " +
                "onTriggerClicked=$onTriggerClicked, " +
                "startDate=$startDate, " +
                "endDate=$endDate" +
                ")"
    }
}
