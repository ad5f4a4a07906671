/*
 * Describes one calendar mission card: draw places an HTML text, which may contain links, inside
 * the shared calendar card frame, and adds a draw button below it when asked. Its getters pass the
 * start and end dates through unchanged, so the code that holds DrawItem values can place the card
 * in time.
 */
package unnamed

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
import androidx.core.content.res.ResourcesCompat

/**
 * As a data class, its equality covers every constructor property, including the onDrawClicked
 * lambda. Two items built with separate lambda instances are therefore unequal.
 */
data class CalendarMissionItem(
    private val text: String,
    private val icon: String,
    private val backgroundColor: Color,
    private val textColor: Color,
    private val gradient: Pair<Color, Color>,
    private val buttonTextColor: Color,
    private val onDrawClicked: () -> Unit,
    private val startDate: Long,
    private val endDate: Long
) : DrawItem {

    @Composable
    override fun draw(modifier: Modifier, showButton: Boolean) {
        // The card frame gets the gradient, background and icon. The mission content is drawn
        // inside the frame's trailing content slot.
        LoyaltyCalendarCardBase(
            gradient = gradient,
            backgroundColor = backgroundColor,
            imageText = icon,
            modifier = modifier
        ) {
            drawMissionItem(showButton)
        }
    }

    @Composable
    private fun drawMissionItem(
        showButton: Boolean,
        modifier: Modifier = Modifier
    ) {
        // The column's padding and spacing come from the shared Dimensions, so this card lines up
        // with the other calendar cards.
        Column(
            modifier = modifier.fillMaxWidth().padding(Dimensions.contentPadding),
            verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer adds a top gap on top of the column padding, which pushes the text
            // further down from the card edge.
            Spacer(modifier = Modifier.height(Dimensions.contentPadding))

            // The text is HTML and may contain clickable links
            AndroidView(
                factory = { context -> 
                    TextView(context).apply {
                        // The factory runs only when the TextView is created, so these style
                        // settings are applied once. The update block below sets the text again
                        // whenever the composable updates.
                        setTextColor(textColor.toArgb())
                        typeface = ResourcesCompat.getFont(context, R.font.calendar_text_font)
                        // Each line's height becomes its normal height times 1.2, plus 10 pixels.
                        setLineSpacing(10f, 1.2f)
                        // Without this movement method, links in the spanned text are shown but do
                        // not respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                        gravity = Gravity.CENTER
                    }
                },
                update = { textView ->
                    textView.text = text.htmlToSpanned()
                })

            // The button reuses the card gradient, and a click on it calls onDrawClicked directly.
            if (showButton) {
                LoyaltyCalendarButton(
                    textRes = R.string.calendar_draw_button,
                    textColor = buttonTextColor,
                    gradient = gradient,
                    onButtonClicked = onDrawClicked
                )
            }
        }
    }

    override fun getStartDate(): Long = startDate

    override fun getEndDate(): Long = endDate

    /**
     * Returns a string listing all nine constructor properties with their values.
     */
    override fun toString(): String =
        "LoyaltyCalendarDrawUiItem(text=$text, icon=$icon, backgroundColor=$backgroundColor, textColor=$textColor, gradient=$gradient, buttonTextColor=$buttonTextColor, onDrawClicked=$onDrawClicked, startDate=$startDate, endDate=$endDate)"
}
