/*
 * Defines five fixed ticket choices. Each one pairs a price label with counts of normal and
 * special selections and a pair of colors.
 */
package unnamed

import androidx.compose.ui.graphics.Color

sealed class TicketOption(
    val text: String,
    val normalSelections: Int,
    val specialSelections: Int,
    val color: Color,
    val textColor: Color
) {

    /**
     * All subclasses use the color ColorPalette.g0() and black text; only the label and the counts
     * differ. For example, €7.5 uses 5 normal and 3 special selections.
     */
    class Ticket7Point5 : TicketOption(
        "€7.5",
        5,
        3,
        Color.of(ColorPalette.g0()),
        Color.Black
    )

    class Ticket15 : TicketOption(
        "€15",
        6,
        2,
        Color.of(ColorPalette.g0()),
        Color.Black
    )

    class Ticket25 : TicketOption(
        "€25",
        5,
        5,
        Color.of(ColorPalette.g0()),
        Color.Black
    )

    class Ticket45 : TicketOption(
        "€45",
        6,
        3,
        Color.of(ColorPalette.g0()),
        Color.Black
    )

    class Ticket52Point5 : TicketOption(
        "€52.5",
        7,
        2,
        Color.of(ColorPalette.g0()),
        Color.Black
    )

}
