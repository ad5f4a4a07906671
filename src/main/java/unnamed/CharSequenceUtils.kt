package unnamed

/**
 * Copies characters from this character sequence into the [destination] character array.
 */
public fun CharSequence.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // Copies endIndex - startIndex chars; if endIndex <= startIndex nothing is copied.
    if (this is CopyableCharSequence) this.toCharArray(destination, destinationOffset, startIndex, endIndex)
    else for (index in 0 until endIndex - startIndex) {
        destination[destinationOffset + index] = this[startIndex + index]
    }
}
