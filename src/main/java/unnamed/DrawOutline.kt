/*
 * Draws an outline on the iO0 receiver with either a brush or a packed color, choosing the draw
 * call by the vr3 subtype. Plain rectangles go through f0 or M1, and outlines with a path go
 * through h0 or S1. Rounded outlines without a path go through Y0 or B2 with one uniform radius.
 * The helpers below pack two floats into one Long, putting the first value's raw bits high and the
 * second's low.
 */
package unnamed

import androidx.compose.ui.graphics.ColorFilter

fun iO0.drawOutline(
    outline: vr3,
    brush: vM,
    alpha: Float = 1.0f,
    style: kO0 = oc1.a,
    colorFilter: ColorFilter? = null,
    blendMode: Int = iO0.h0.a()
) {
    when (outline) {
        is vr3.b -> f0(
            brush,
            rectTopLeft(outline.b()),
            rectSize(outline.b()),
            alpha,
            style,
            colorFilter,
            blendMode
        )
        is vr3.c -> {
            val path = outline.c()
            // A non-null c() wins over the rounded shape: the path is drawn as-is and b() is
            // ignored.
            if (path != null) {
                h0(
                    path, brush, alpha, style, colorFilter, blendMode
                )
            } else {
                val cornerRadius = outline.b().b()
                // The x component of the corner radius is used for both axes
                val radius = Float.fromBits((cornerRadius shr 32).toInt())
                Y0(
                    brush,
                    roundRectTopLeft(outline.b()),
                    roundRectSize(outline.b()),
                    Xo0.b((radius.toRawBits().toLong() and 0xffffffffL) or (radius.toRawBits().toLong() shl 32)),
                    alpha,
                    style,
                    colorFilter,
                    blendMode
                )
            }
        }
        is vr3.a -> h0(
            outline.b(),
            brush,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }
}

fun iO0.drawOutlineWithColor(
    outline: vr3,
    color: Long,
    alpha: Float = 1.0f,
    style: kO0 = oc1.a,
    colorFilter: ColorFilter? = null,
    blendMode: Int = iO0.h0.a()
) {
    when (outline) {
        is vr3.b -> M1(
            color,
            rectTopLeft(outline.b()),
            rectSize(outline.b()),
            alpha,
            style,
            colorFilter,
            blendMode
        )
        is vr3.c -> {
            val path = outline.c()
            if (path != null) {
                S1(
                    path, color, alpha, style, colorFilter, blendMode
                )
            } else {
                val cornerRadius = outline.b().b()
                // The x component of the corner radius is used for both axes
                val radius = Float.fromBits((cornerRadius shr 32).toInt())
                B2(
                    color,
                    roundRectTopLeft(outline.b()),
                    roundRectSize(outline.b()),
                    Xo0.b((radius.toRawBits().toLong() and 0xffffffffL) or (radius.toRawBits().toLong() shl 32)),
                    style,
                    alpha, colorFilter, blendMode
                )
            }
        }
        is vr3.a -> S1(
            outline.b(), color, alpha, style, colorFilter, blendMode
        )
    }
}

/**
 * Width comes from k() minus j() and height from e() minus m(). For example, width 10f and height
 * 4f pack as 0x41200000 in the high half and 0x40800000 in the low half.
 */
private fun rectSize(rect: X84): Long {
    val width = rect.k() - rect.j()
    val height = rect.e() - rect.m()
    return zI4.d((height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32))
}

/**
 * Uses the same high/low layout as rectSize, but takes j() and d() directly instead of subtracting
 * edges.
 */
private fun roundRectSize(roundRect: X84Rounded): Long =
    zI4.d(
        (roundRect.j().toRawBits().toLong() shl 32) or (roundRect.d().toRawBits().toLong() and 0xffffffffL)
    )

/**
 * j() goes in the high half and m() in the low half, the same two values rectSize subtracts from.
 */
private fun rectTopLeft(rect: X84) =
    Pk3.e((rect.j().toRawBits().toLong() shl 32) or (rect.m().toRawBits().toLong() and 0xffffffffL))

private fun roundRectTopLeft(roundRect: X84Rounded) =
    Pk3.e((roundRect.e().toRawBits().toLong() shl 32) or (roundRect.g().toRawBits().toLong() and 0xffffffffL))

/**
 * Lets the rounded helpers name the type that the vr3.c branch's b() returns.
 */
private typealias X84Rounded = Ri4
