package unnamed

import android.content.pm.PackageManager
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.math.abs

/**
 * Scroll target used on leanback (TV) devices: the item's leading edge is placed at a fixed fraction
 * of the container, unless an item that fits would then overflow the container's end, in which case
 * its trailing edge is aligned with that end.
 */
private val LeanbackBehavior = object : oM {

    private var childFraction: Float = 0f
    private val containerFraction: Float = 0.3f

    override fun a(
        offset: Float,
        size: Float,
        containerSize: Float,
    ): Float {
        // This equals size up to float rounding, and abs turns a negative size positive.
        val childSize = abs(size + offset - offset)
        val fits = childSize <= containerSize
        // For example, with container 1000 and childFraction 0, target is 300. An 800 child fits,
        // but 1000 - 300 < 800, so its end aligns and offset - 200 is returned.
        val target = containerFraction * containerSize - childFraction * childSize
        return offset - (if (fits && containerSize - target < childSize) containerSize - childSize else target)
    }
}

val LeanbackBehaviorLocal: yY3<oM> = ai0.i { scope: Vh0 -> scope.resolve() }

private fun Vh0.resolve(): oM {
    val packageManager = c(AndroidCompositionLocals_androidKt.g()).packageManager
    // Non-leanback devices get oM.a.b() instead.
    val isLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    return when (isLeanback) {
        true -> LeanbackBehavior
        else -> oM.a.b()
    }
}
