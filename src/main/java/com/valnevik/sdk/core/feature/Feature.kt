/*
 * Abstract base for features that are called like functions with a Params value.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.state.GlobalStateManager

abstract class Feature<Type, in Params>(private val globalStateManager: GlobalStateManager) {
    abstract operator fun invoke(params: Params)
}
