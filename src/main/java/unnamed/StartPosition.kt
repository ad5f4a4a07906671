/*
 * A position given only by its start point.
 */
package unnamed

class StartPosition(val start: Point) : Position
