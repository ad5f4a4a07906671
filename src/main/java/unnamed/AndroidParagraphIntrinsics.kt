/*
 * Sets up textPaint from the style and turns the text, the optional whole-text span, the
 * annotations and the placeholders into charSequence through rd.a. It then builds layoutIntrinsics
 * from charSequence and maxLines. Typefaces are resolved through the companion, which stores every
 * result that is not a GP5.b in resolvedTypefaces as a chain of AP5 objects, and c() reads that
 * chain. a() and b() forward to layoutIntrinsics.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface

/**
 * Builds the styled char sequence of a paragraph from its text, style and annotations,
 * and measures it.
 */
class AndroidParagraphIntrinsics(
    private val text: String,
    val style: if5,
    private val annotations: List<Zg.d<out Zg.a>>,
    private val placeholders: List<Zg.d<JD3>>,
    private val fontFamilyResolver: Aq1.b,
    private val density: yF0
) : Cw3 {

    val textPaint = Je(Paint.ANTI_ALIAS_FLAG, density.density)

    private var resolvedTypefaces: AP5? = null

    private val bgRunAffectsLayout = ud.b(style) && aT0.a.a().value as Boolean

    val maxLines = ud.d(style.D(), style.w())

    /**
     * The measurer of [charSequence].
     */
    val layoutIntrinsics: Y92

    /**
     * The char sequence used for measuring.
     */
    val charSequence: CharSequence

    init {
        // The lambda passes this instance so that the companion can reach fontFamilyResolver and
        // update resolvedTypefaces. It is given to both Ie5.a and rd.a.
        val resolveTypeface: (Aq1?, fr1, br1, cr1) -> Typeface =
            { fontFamily: Aq1?, fontWeight: fr1, fontStyle: br1,
                fontSynthesis: cr1 ->
                Companion.resolveTypeface(this, fontFamily, fontWeight, fontStyle, fontSynthesis)
            }
        Ie5.e(textPaint, style.G())
        val paragraphStyleNotNull = style.P()
        val hasParagraphAnnotations = annotations.any {
            it.g() is oM4
        }
        // When Ie5.a returns a span, it becomes entry 0, covering 0 to text.length, and the
        // annotations follow in their order; for example, 2 annotations give a list of 3. On null,
        // the annotations are used as they are.
        val spanStyles: List<Zg.d<out Zg.a>> =
            Ie5.a(
                textPaint,
                paragraphStyleNotNull,
                resolveTypeface,
                density,
                hasParagraphAnnotations
            )
                ?.let {
                    buildList<Zg.d<out Zg.a>>(capacity = annotations.size + 1) {
                        repeat(annotations.size + 1) { index ->
                            if (index == 0) {
                                add(Zg.d(it, 0, text.length))
                            } else {
                                add(annotations[index - 1])
                            }
                        }
                    }
                } ?: annotations

        charSequence =
            rd.a(
                text,
                textPaint.textSize,
                style,
                spanStyles,
                placeholders,
                density,
                resolveTypeface,
                bgRunAffectsLayout
            )

        // Must come after charSequence is assigned, because a() and b() read their values from
        // this object.
        layoutIntrinsics = Y92(charSequence, textPaint, maxLines)
    }

    /**
     * bgRunAffectsLayout was fixed at construction, so the second clause is true only when the
     * ud.b and aT0 condition was false then but holds now.
     */
    override fun c(): Boolean =
        (resolvedTypefaces?.b() ?: false) ||
            (!bgRunAffectsLayout && ud.b(style) &&
                aT0.a.a().value as Boolean)

    override fun a(): Float = layoutIntrinsics.i()

    override fun b(): Float = layoutIntrinsics.j()

    companion object {
        private fun resolveTypeface(
            paragraphIntrinsics: AndroidParagraphIntrinsics,
            fontFamily: Aq1?,
            fontWeight: fr1,
            fontStyle: br1,
            fontSynthesis: cr1
        ): Typeface {
            val result = paragraphIntrinsics.fontFamilyResolver.a(
                fontFamily,
                fontWeight,
                fontStyle.i(),
                fontSynthesis.m()
            )
            return when (result) {
                is GP5.b -> result.value as Typeface

                else -> AP5(
                    result,
                    paragraphIntrinsics.resolvedTypefaces
                ).also {
                    paragraphIntrinsics.resolvedTypefaces = it
                }.a()
            }
        }
    }
}
