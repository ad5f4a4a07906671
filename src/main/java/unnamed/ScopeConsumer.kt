package unnamed

import androidx.compose.ui.d

/**
 * Called with a [zX2] scope.
 */
fun interface ScopeConsumer : d.b {

    /**
     * Single abstract method, so callers can pass a lambda wherever d.b is expected.
     */
    fun consume(scope: zX2)
}
