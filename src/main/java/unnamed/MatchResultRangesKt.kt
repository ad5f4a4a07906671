/*
 * Kotlin-facing wrappers over java.util.regex: the match calls return null when nothing matches
 * and otherwise a result built from the matcher and input, and the range helpers turn start and
 * end offsets into IntRanges.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher

public fun Matcher.findNext(startIndex: Int, input: CharSequence): kotlin.text.MatchResult? {
    return this.findNextImpl(startIndex, input)
}

private fun Matcher.findNextImpl(startIndex: Int, input: CharSequence): kotlin.text.MatchResult? {
    // find(startIndex) resets the matcher and then searches from that offset.
    if (!find(startIndex)) return null
    return MatchResultImpl(this, input)
}

public fun Matcher.matchEntire(input: CharSequence): kotlin.text.MatchResult? {
    return this.matchEntireImpl(input)
}

private fun Matcher.matchEntireImpl(input: CharSequence): kotlin.text.MatchResult? {
    if (!matches()) return null
    return MatchResultImpl(this, input)
}

public fun MatchResult.range(): IntRange {
    return this.rangeOfResult()
}

public fun MatchResult.range(index: Int): IntRange {
    return this.rangeOfResult(index)
}

private fun MatchResult.rangeOfResult(index: Int): IntRange {
    // end is exclusive, so start 2 and end 5 give 2..4.
    return this.start(index) until this.end(index)
}

private fun MatchResult.rangeOfResult(): IntRange {
    return this.start() until this.end()
}
