/*
 * Builds animated color helpers from a packed Long color value. colorAnimatable wraps an initial
 * color in a qf together with a converter made from k60.r of that value. animateColor first
 * resolves any defaulted arguments. It then reuses the converter held by the composer or makes a
 * new one, and returns the state that uf.h produces.
 */
package unnamed

private val defaultSpring: wQ4<k60> = dg.l(0.0f, 0.0f, null, 7, null)

fun colorAnimatable(initialValue: Long): qf<k60, kg> {
    return qf(
        k60.i(initialValue),
        Y60.a(k60.b).invoke(k60.r(initialValue)),
        null,
        null,
        12,
        null
    )
}

fun animateColor(
    targetValue: Long,
    animationSpec: cg<k60>?,
    label: String?,
    finishedListener: gv1<in k60, lR5>?,
    composer: Wg0,
    changed: Int,
    defaults: Int
): ZR4<k60> {
    // Set bits in defaults mark arguments that fall back to their default values
    val spec = if ((defaults and 2) != 0) defaultSpring else animationSpec
    val resolvedLabel = if ((defaults and 4) != 0) "ColorAnimation" else label
    val listener = if ((defaults and 8) != 0) null else finishedListener
    // The trace calls here and at the end of the function run only when kh0.P() returns true, so
    // each Y call is paired with an X call.
    if (kh0.P()) {
        kh0.Y(-451899108, changed, -1, "androidx.compose.animation.animateColorAsState (SingleValueAnimation.kt:61)")
    }
    // The converter is remembered per color space
    val colorSpaceChanged = composer.U(k60.r(targetValue))
    var converter = composer.C()
    // A new converter is built and stored with s when U returns true or when C returns the
    // Wg0.a.a() value; otherwise the converter from an earlier pass is reused.
    if (colorSpaceChanged || converter === Wg0.a.a()) {
        converter = Y60.a(k60.b).invoke(k60.r(targetValue))
        composer.s(converter)
    }
    // The caller's changed bits are remapped by masks and shifts into the flags argument passed to
    // uf.h.
    val shifted = changed shl 6
    val state = uf.h(
        k60.i(targetValue),
        converter as eN5,
        spec,
        null,
        resolvedLabel,
        listener,
        composer,
        (changed and 0xe) or ((changed shl 3) and 0x380) or (0xe000 and shifted) or (shifted and 0x70000),
        8
    )
    if (kh0.P()) {
        kh0.X()
    }
    return state
}
