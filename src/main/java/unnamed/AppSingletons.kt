/*
 * Holds single process-wide TypefaceCache and ScreenCache instances, exposed to Java callers
 * through static getters.
 */
package unnamed

object AppSingletons {
    private val primaryInstance = TypefaceCache()
    private val secondaryInstance = ScreenCache()

    @JvmStatic
    fun getSecondaryInstance(): ScreenCache = secondaryInstance

    @JvmStatic
    fun getPrimaryInstance(): TypefaceCache = primaryInstance
}
