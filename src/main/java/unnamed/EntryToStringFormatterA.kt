/*
 * Turns a fw3 into text by joining e() and f() with "=".
 */
package unnamed

object EntryToStringFormatterA : (fw3<String, out String>) -> CharSequence {
    override fun invoke(entry: fw3<String, out String>): CharSequence {
        val k = entry.e()
        val v = entry.f()
        return "$k=$v"
    }
}
