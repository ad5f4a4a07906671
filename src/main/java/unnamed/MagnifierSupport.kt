package unnamed

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import androidx.compose.ui.Modifier

internal val magnifierPositionInRootKey = SemanticsPropertyKey<() -> PointerEvent2>(
    name = "MagnifierPositionInRoot"
)
@Suppress("NOTHING_TO_INLINE")

/**
 * Returns true if [this] and [other] have the same value. Returns true if both values are `NaN`.
 */
internal inline infix fun Float.areFloatsEqual(other: Float): Boolean {
    // NaN never equals NaN under ==, so the both-NaN case is tested first. zoom defaults to NaN,
    // and -0f areFloatsEqual 0f is true.
    return this.isNaN() && other.isNaN() || this == other
}

/**
 * Returns true if [sdkVersion] is at least Android P, else false.
 */
internal fun isSdkAtLeastP(sdkVersion: Int = Build.VERSION.SDK_INT): Boolean {
    return sdkVersion >= Build.VERSION_CODES.P
}

/**
 * Adds a [MagnifierElement] if the platform supports magnifiers, otherwise returns this modifier.
 */
fun Modifier.magnifier(
    sourceCenter: (Density) -> PointerEvent2,
    magnifierCenter: ((Density) -> PointerEvent2)? = null,
    onSizeChanged: ((DpSize) -> Unit)? = null,
    zoom: Float = Float.NaN,
    useTextDefault: Boolean = false,
    size: DpSize = DpSize.unspecified,
    cornerRadius: Dp = Dp.unspecified,
    elevation: Dp = Dp.unspecified,
    clippingEnabled: Boolean = true,
    platformMagnifierFactory: MagnifierPlatform? = null,
): Modifier {
    // Below Android P the modifier comes back unchanged, so every argument, including callbacks,
    // is ignored.
    return if (isSdkAtLeastP()) {
        // When no factory is passed, MagnifierPlatform.create() is used.
        this.then(
            MagnifierElement(
                sourceCenter = sourceCenter,
                magnifierCenter = magnifierCenter,
                zoom = zoom,
                onSizeChanged = onSizeChanged,
                useTextDefault = useTextDefault,
                size = size,
                cornerRadius = cornerRadius,
                elevation = elevation,
                clippingEnabled = clippingEnabled,
                platformMagnifierFactory = platformMagnifierFactory ?: MagnifierPlatform.create(),
            )
        )
    } else {
        this
    }
}
