/*
 * Builds one paragraph per styled range of an annotated string and derives intrinsic widths from
 * them. The init block takes each range from bh.k, cuts that slice of text with bh.d and resolves
 * its paragraph style. It then passes text, merged style, spans, density, font resolver and the
 * range's placeholders (through O03.a) to Dw3.a. Each result is kept with its start and end
 * offsets in paragraphInfos. a() and b() return lazily computed maxima over those entries, and c()
 * is true when any entry's b().c() is true.
 */
package unnamed

class MultiParagraphIntrinsics constructor(
    val annotatedString: Zg,
    style: if5,
    val placeholders: List<Zg.d<JD3>>,
    density: yF0,
    fontFamilyResolver: Aq1.b
) : Cw3 {

    /**
     * Filled on the first b() call, after init has set paragraphInfos; NONE adds no
     * synchronization to that first computation.
     */
    private val minIntrinsicWidth: Float by lazy(LazyThreadSafetyMode.NONE) {
        findMinParagraphWidth()
    }

    private val maxIntrinsicWidth: Float by lazy(LazyThreadSafetyMode.NONE) {
        findMaxParagraphWidth()
    }

    val paragraphInfos: List<Bw3>

    init {
        val paragraphStyle = style.O()
        val mergedStyles = bh.k(annotatedString, paragraphStyle)
        val infoList = ArrayList<Bw3>(mergedStyles.size)
        for (i in mergedStyles.indices) {
            val subSequence = mergedStyles[i]
            val subString = bh.d(annotatedString, subSequence.h(), subSequence.f())
            val currentParagraphStyle = resolveParagraphStyle(subSequence.g(), paragraphStyle)
            val paragraph = Dw3.a(
                subString.k(),
                style.K(currentParagraphStyle),
                subString.c() ?: emptyList(),
                density,
                fontFamilyResolver,
                O03.a(placeholders, subSequence.h(), subSequence.f())
            )
            infoList.add(Bw3(paragraph, subSequence.h(), subSequence.f()))
        }
        paragraphInfos = infoList
    }

    override fun a(): Float = maxIntrinsicWidth

    override fun b(): Float = minIntrinsicWidth

    override fun c(): Boolean {
        val infoList = paragraphInfos
        for (index in infoList.indices) {
            if (infoList[index].b().c()) return true
        }
        return false
    }

    // Falls back to the default text direction when the paragraph leaves it unspecified
    private fun resolveParagraphStyle(
        style: Gw3,
        defaultStyle: Gw3
    ): Gw3 {
        return if (!o85.j(style.i(), o85.b.f())) {
            style
        } else {
            Gw3.b(style, 0, defaultStyle.i(), 0L, null, null, null, 0, 0, null, 509, null)
        }
    }

    private fun findMaxParagraphWidth(): Float {
        val intrinsicsList = paragraphInfos
        var maxItem: Bw3? = null
        if (intrinsicsList.isNotEmpty()) {
            maxItem = intrinsicsList[0]
            var maxVal = maxItem.b().a()

            // The loop starts at 1 because entry 0 seeds the maximum; with a single entry the
            // range is 1..0 and runs zero times.
            for (index in 1..intrinsicsList.lastIndex) {
                val info = intrinsicsList[index]
                val width = info.b().a()
                if (maxVal.compareTo(width) < 0) {
                    maxItem = info
                    maxVal = width
                }
            }
        }
        return maxItem?.b()?.a() ?: 0f
    }

    /**
     * Takes the largest b().b() value, not the smallest: entries 30 and 50 give 50, and no entries
     * give 0f.
     */
    private fun findMinParagraphWidth(): Float {
        val intrinsicsList = paragraphInfos
        var maxItem: Bw3? = null
        if (intrinsicsList.isNotEmpty()) {
            maxItem = intrinsicsList[0]
            var maxVal = maxItem.b().b()

            for (index in 1..intrinsicsList.lastIndex) {
                val info = intrinsicsList[index]
                val width = info.b().b()
                if (maxVal.compareTo(width) < 0) {
                    maxItem = info
                    maxVal = width
                }
            }
        }
        return maxItem?.b()?.b() ?: 0f
    }
}
