/*
 * Holds an editable text snapshot that is itself a CharSequence: the text plus selection,
 * composition and highlight ranges, each clamped to the text length at construction. It also
 * carries two optional annotation lists. Length, character access and subSequence all delegate to
 * the stored text, so the value can be passed wherever a CharSequence is read. Equality and
 * hashing combine the ranges, the highlight, the composing annotations and the text content.
 */
package unnamed

public class TextFieldValue constructor(

    textValue: CharSequence = "",
    selectionValue: TextRangeKt = TextRangeKt.empty,
    compositionValue: TextRangeKt? = null,

    highlightValue: Pair<TextHighlightType, TextRangeKt>? = null,


    composingValue: List<AnnotatedString.Range<AnnotatedString.Annotation>>? = null,

    outputValue: List<AnnotatedString.Range<AnnotatedString.Annotation>>? = null
) : CharSequence {
    /**
     * If another TextFieldValue is passed in, its inner text is stored rather than the wrapper, so
     * wrappers never nest.
     */
    public val text: CharSequence = textValue.let {
        when (it) {
            is TextFieldValue -> {
                it.text
            }

            else -> {
                it
            }
        }
    }

    /**
     * The selection range in [text], coerced into `0..text.length`.
     */
    public val selection: TextRangeKt =
        TextRangeKt2.coerceIn(selectionValue, 0, textValue.length)

    /**
     * The composition range in [text], coerced into `0..text.length`, or `null` if there is none.
     */
    public val composition: TextRangeKt? = compositionValue?.let {
        TextRangeKt2.coerceIn(it, 0, textValue.length)
    }

    /**
     * Only the range half of the highlight pair is clamped; copy keeps the highlight type as
     * given.
     */
    public val highlight: Pair<TextHighlightType, TextRangeKt>? =
        highlightValue?.let {
            highlightValue.copy(
                second = TextRangeKt2.coerceIn(
                    it.component2(),
                    0,
                    textValue.length
                )
            )
        }

    /**
     * The annotations for composing texts.
     */
    public val composingAnnotations: List<AnnotatedString.Range<AnnotatedString.Annotation>>? =
        composingValue

    public val outputAnnotations: List<AnnotatedString.Range<AnnotatedString.Annotation>>? =
        outputValue

    /**
     * Returns true if the contained text has the same content as [other].
     */
    public fun hasSameText(other: CharSequence): Boolean = StringUtils.contentEquals(text, other)

    public override val length: Int
        get() = text.length

    public override fun get(index: Int): Char = text[index]

    public val isHighlightAbsent: Boolean
        get() = highlight == null

    /**
     * Delegates to CharSequenceUtils.copyChars using the stored text as the source.
     */
    public fun copyChars(destination: CharArray, destinationOffset: Int, sourceStartIndex: Int, sourceEndIndex: Int): Unit =
        CharSequenceUtils.copyChars(
            text,
            destination,
            destinationOffset,
            sourceStartIndex,
            sourceEndIndex
        )

    public override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        text.subSequence(startIndex, endIndex)

    /**
     * Requires the exact same runtime class, then checks the ranges and composing annotations
     * before comparing the text content through hasSameText.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class != other::class) return false

        other as TextFieldValue

        if (this.selection != other.selection) return false
        if (this.composition != other.composition) return false

        if (this.highlight != other.highlight) return false

        if (this.composingAnnotations != other.composingAnnotations) return false

        if (!hasSameText(other.text)) return false

        return true
    }

    /**
     * Hashes the text through toString, so values whose text has the same characters hash alike
     * even when the CharSequence types differ.
     */
    public override fun hashCode(): Int {
        var result = text.toString().hashCode()
        result = 31 * result + this.selection.hashCode()
        result = 31 * result + (this.composition?.hashCode() ?: 0)
        result = 31 * result + (this.highlight?.hashCode() ?: 0)

        result = 31 * result + (this.composingAnnotations?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns only the text, so printed values show no selection, composition or highlight.
     */
    public override fun toString(): String = text.toString()
}
