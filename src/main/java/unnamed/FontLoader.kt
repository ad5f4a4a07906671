/*
 * Defines a font contract of suspending load, synchronous cache and fallback.
 */
package unnamed

interface FontLoader {
    suspend fun loadFont(font: ViewConfig): Any
    fun getFallbackFont(): Any
    fun cacheFont(font: ViewConfig): Any
}
