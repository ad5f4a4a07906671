/*
 * Immutable value holding a number with three counts; equality covers all four fields.
 */
package unnamed

data class StatisticNumber(val occurrences: Int, val delays: Int, val repeats: Int, val number: Int)
