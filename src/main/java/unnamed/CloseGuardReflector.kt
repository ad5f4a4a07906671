/*
 * Looks up dalvik.system.CloseGuard by reflection, so callers can open a guard and later warn if
 * it was never closed. Where the class or its methods can't be found, every call does nothing.
 * create resolves the three methods once. open returns the guard object, which the caller keeps
 * and later passes to warnIfOpen.
 */
package unnamed

import java.lang.reflect.Method

internal class CloseGuardReflector(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?,
) {

    fun open(closer: String): Any? {
        // With create's all-null fallback, open returns null, so a later warnIfOpen gets null and
        // returns false.
        val getMethod = getMethod ?: return null
        return try {
            val closeGuard = getMethod.invoke(null)
            openMethod!!.invoke(closeGuard, closer)
            closeGuard
        } catch (e: Exception) {
            null
        }
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        val instance = closeGuardInstance ?: return false
        return try {
            // Returns true only when the reflective call itself didn't throw.
            warnIfOpenMethod!!.invoke(instance)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        fun create(): CloseGuardReflector {
            return try {
                val closeGuard = Class.forName("dalvik.system.CloseGuard")
                CloseGuardReflector(
                    getMethod = closeGuard.getMethod("get"),
                    openMethod = closeGuard.getMethod("open", String::class.java),
                    warnIfOpenMethod = closeGuard.getMethod("warnIfOpen"),
                )
            } catch (e: Exception) {
                CloseGuardReflector(
                    getMethod = null,
                    openMethod = null,
                    warnIfOpenMethod = null,
                )
            }
        }
    }
}
