/*
 * Copies all characters of the receiver into destination, starting at destinationOffset.
 */
package unnamed

fun String.copyTo(destination: CharArray, destinationOffset: Int) {
    toCharArray(destination, destinationOffset, 0, length)
}
