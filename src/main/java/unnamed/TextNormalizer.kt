/*
 * Strips accents by NFD-decomposing text and deleting the combining diacritical marks, so "é"
 * becomes "e".
 */
package unnamed

import java.text.Normalizer

private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

fun CharSequence.stripAccents(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return diacriticsRegex.replace(normalized, "")
}
