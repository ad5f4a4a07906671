/*
 * Callback receiving the from and to states of each transition.
 */
package com.valnevik.sdk.core.state

fun interface StateListener<T : Any> {

    fun onTransition(
        fromState: T,
        toState: T,
    )
}
