package unnamed

import android.graphics.Rect

/** One of the ten Kino columns, with its label, selection and statistics. */
class KinoColumn(
    val number: Int,
    val labelRes: Int,
) {
    val column: Int get() = number
    var isSelected: Boolean = false
    var delays: Int = 0
    var repeats: Int = 0

    /** Where the selection board draws the column (its touch target there). */
    val bounds: Rect = Rect()

    /** Where the statistics board draws the column (its touch target there). */
    val rect: Rect = Rect()

    /** The statistics board's names: the column's number, its frequency (left bar) and its overdue draws (right bar). */
    val count: Int get() = number
    val firstCount: Int get() = repeats
    val secondCount: Int get() = delays
}

/** The column the columns boards hand their [ColumnVisitor]. */
typealias ColumnNode = KinoColumn

/** The column the statistics board draws. */
typealias ColumnData = KinoColumn
