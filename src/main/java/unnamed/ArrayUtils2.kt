/*
 * Array helpers that allocate an array with another array's runtime element type, hash nested
 * contents deeply, and reject an end index beyond a size.
 */
package unnamed

object ArrayUtils2 {

    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
        @Suppress("UNCHECKED_CAST")
        return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> deepHashCode(array: Array<T>): Int {
        return array.contentDeepHashCode()
    }

    /**
     * A toIndex equal to size passes, and only larger values throw.
     */
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
