/*
 * Gathers the nine separator composables into one object, and each of them draws TabSeparator.
 * Only lambda1 and lambda2 are public, and they return TabRowLambda1 and TabRowLambda5.
 */
package unnamed

import androidx.compose.runtime.Composable

object TabRowSingletons {

    private val composableA: @Composable () -> Unit = TabRowLambda2
    private val composableB: @Composable () -> Unit = TabRowLambda5
    private val composableC: @Composable () -> Unit = TabRowLambda6
    private val composableD: @Composable () -> Unit = TabRowLambda9
    private val composableE: @Composable () -> Unit = TabRowLambda8
    private val composableF: @Composable () -> Unit = TabRowLambda3
    private val composableG: @Composable () -> Unit = TabRowLambda7
    private val composableH: @Composable () -> Unit = TabRowLambda1
    private val composableI: @Composable () -> Unit = TabRowLambda4


    /**
     * The getter returns a stored field, so every read yields the same instance.
     */
    val lambda1: @Composable () -> Unit
        get() = composableH

    val lambda2: @Composable () -> Unit
        get() = composableB

}
