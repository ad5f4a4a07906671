/*
 * Copies characters from startIndex up to endIndex into destination, beginning at
 * destinationOffset.
 */
package unnamed

fun String.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
}
