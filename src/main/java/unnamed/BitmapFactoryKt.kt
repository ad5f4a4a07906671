/*
 * Delegates bitmap creation to platformImageBitmap, defaulting to Argb8888 config, alpha enabled
 * and Srgb color space.
 */
package unnamed

fun createBitmap(
    width: Int,
    height: Int,
    config: BitmapConfig = BitmapConfig.Argb8888,
    hasAlpha: Boolean = true,
    colorSpace: ColorSpace = ColorSpaces.Srgb,
): ImageBitmap = platformImageBitmap(width, height, config, hasAlpha, colorSpace)
