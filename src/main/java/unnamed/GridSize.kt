/*
 * Holds a row count and a column count as one value.
 */
package unnamed

class GridSize(val rowCount: Int, val columnCount: Int)
