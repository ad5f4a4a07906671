/*
 * Loads the native library androidx.graphics.path when the companion object initializes.
 */
package unnamed

internal abstract class NativePathLoader {
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
