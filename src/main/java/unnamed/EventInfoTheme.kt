/*
 * Holds the colors and text styles for an event info header: gradient ends, header, start-day,
 * teams and live-streaming icon colors, with separate values for events without participants.
 * Hand-written equals, hashCode and toString all cover the same thirteen properties, so two themes
 * built from equal colors and styles compare equal, hash alike and print alike.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A property added to the constructor must also be added to equals, hashCode and toString.
 * Otherwise, themes that differ only in that value would compare equal.
 */
class EventInfoTheme(
    val gradientStart: Color,
    val gradientEnd: Color,
    val headerTextColor: Color,
    val startDayColor: Color,
    val startDayNoParticipantsColor: Color,
    val startDayTextStyle: TextStyle,
    val teamsTextColor: Color,
    val liveStreamingIconTintColor: Color,
    val eventHeaderTextColor: Color,
    val eventHeaderTextStyle: TextStyle,
    val eventHeaderNoParticipantsTextStyle: TextStyle,
    val timeDateDividerNoParticipantsColor: Color,
    val eventHeaderBackgroundColor: Color,
) {

    /**
     * Compares the properties in constructor order and returns false at the first mismatch. The
     * identity check first skips the work when both references are the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null, and it smart-casts other so its properties can be read below.
        if (other !is EventInfoTheme) return false

        if (this.gradientStart != other.gradientStart) return false
        if (this.gradientEnd != other.gradientEnd) return false
        if (this.headerTextColor != other.headerTextColor) return false
        if (this.startDayColor != other.startDayColor) return false
        if (this.startDayNoParticipantsColor != other.startDayNoParticipantsColor) return false
        if (this.startDayTextStyle != other.startDayTextStyle) return false
        if (this.teamsTextColor != other.teamsTextColor) return false
        if (this.liveStreamingIconTintColor != other.liveStreamingIconTintColor) return false
        if (this.eventHeaderTextColor != other.eventHeaderTextColor) return false
        if (this.eventHeaderTextStyle != other.eventHeaderTextStyle) return false
        if (this.eventHeaderNoParticipantsTextStyle != other.eventHeaderNoParticipantsTextStyle) return false
        if (this.timeDateDividerNoParticipantsColor != other.timeDateDividerNoParticipantsColor) return false
        if (this.eventHeaderBackgroundColor != other.eventHeaderBackgroundColor) return false

        return true
    }

    /**
     * Folds each property's hash into the running result by multiplying by 31 before adding, so
     * position matters. For example, swapping the gradientStart and gradientEnd values generally
     * changes the hash. Every property that equals compares is included, so equal themes hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = gradientStart.hashCode()
        result = 31 * result + gradientEnd.hashCode()
        result = 31 * result + headerTextColor.hashCode()
        result = 31 * result + startDayColor.hashCode()
        result = 31 * result + startDayNoParticipantsColor.hashCode()
        result = 31 * result + startDayTextStyle.hashCode()
        result = 31 * result + teamsTextColor.hashCode()
        result = 31 * result + liveStreamingIconTintColor.hashCode()
        result = 31 * result + eventHeaderTextColor.hashCode()
        result = 31 * result + eventHeaderTextStyle.hashCode()
        result = 31 * result + eventHeaderNoParticipantsTextStyle.hashCode()
        result = 31 * result + timeDateDividerNoParticipantsColor.hashCode()
        result = 31 * result + eventHeaderBackgroundColor.hashCode()

        return result
    }

    /**
     * Prints every property by name, in constructor order.
     */
    override fun toString(): String {
        return "EventInfoTheme(gradientStart=$gradientStart, gradientEnd=$gradientEnd, " +
            "headerTextColor=$headerTextColor, startDayColor=$startDayColor, " +
            "startDayNoParticipantsColor=$startDayNoParticipantsColor, startDayTextStyle=$startDayTextStyle, " +
            "teamsTextColor=$teamsTextColor, liveStreamingIconTintColor=$liveStreamingIconTintColor, " +
            "eventHeaderTextColor=$eventHeaderTextColor, eventHeaderTextStyle=$eventHeaderTextStyle, " +
            "eventHeaderNoParticipantsTextStyle=$eventHeaderNoParticipantsTextStyle, " +
            "timeDateDividerNoParticipantsColor=$timeDateDividerNoParticipantsColor, " +
            "eventHeaderBackgroundColor=$eventHeaderBackgroundColor)"
    }
}
