/*
 * Each private val is a composable item body that draws only a vertical Spacer. Each getter
 * returns its field unchanged, so repeated calls hand back one instance. No lambda takes
 * parameters or reads state; their output differs only in which Dimensions height they use.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Spacer items for a lazy list. Each is stored once, so callers reuse the same lambda instance.
 * lambda1, 2, 5 and 8 use Dimensions.size2; lambda3, 4, 6 and 7 use getSpacing().
 */
object MoreMenuComposables {
    /**
     * Uses Dimensions.size2; lambda2, 5 and 8 draw an identical spacer but are separate objects.
     */
    private val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.size2))
    }

    private val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.size2))
    }

    /**
     * Reads the Dimensions.spacing property directly; lambda4, 6 and 7 draw an identical spacer.
     */
    private val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.spacing))
    }

    private val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.spacing))
    }

    private val lambda5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.size2))
    }

    private val lambda6: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.spacing))
    }

    private val lambda7: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.spacing))
    }

    private val lambda8: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimensions.size2))
    }

    /**
     * The getters add no logic. Using getLambda1() in two item calls gives both calls the same
     * object.
     */
    fun getLambda1(): @Composable LazyItemScope.() -> Unit {
        return lambda1
    }

    fun getLambda2(): @Composable LazyItemScope.() -> Unit {
        return lambda2
    }

    fun getLambda3(): @Composable LazyItemScope.() -> Unit {
        return lambda3
    }

    fun getLambda4(): @Composable LazyItemScope.() -> Unit {
        return lambda4
    }

    fun getLambda5(): @Composable LazyItemScope.() -> Unit {
        return lambda5
    }

    fun getLambda6(): @Composable LazyItemScope.() -> Unit {
        return lambda6
    }

    fun getLambda7(): @Composable LazyItemScope.() -> Unit {
        return lambda7
    }

    fun getLambda8(): @Composable LazyItemScope.() -> Unit {
        return lambda8
    }
}
