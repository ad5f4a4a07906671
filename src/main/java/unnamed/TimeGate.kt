/*
 * A gate whose default checks accept every time and every year.
 */
package unnamed

interface TimeGate {
    fun isTimeOpen(utcTimeMillis: Long): Boolean = true

    fun isYearOpen(year: Int): Boolean = true
}
