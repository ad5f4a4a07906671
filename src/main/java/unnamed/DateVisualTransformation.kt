/*
 * Formats raw date characters for display and maps cursor positions between the raw and displayed
 * text. Input is cut to the mask length, and the format's separator is inserted at two positions.
 * Those positions come from where the separator first and last occurs in the format's alternative
 * separator string.
 */
package unnamed

internal class DateVisualTransformation(private val dateInputFormat: DateInputFormat) :
    VisualTransformation {

    private val firstSeparatorIndex =
        dateInputFormat.alternativeSeparator.indexOf(dateInputFormat.separator)
    private val secondSeparatorIndex =
        dateInputFormat.alternativeSeparator.lastIndexOf(dateInputFormat.separator)
    private val maskLength = dateInputFormat.mask.length

    private val dateOffsetMapping = object : OffsetMapping {

        override fun transformedToOriginal(offset: Int): Int {
            return if (offset <= firstSeparatorIndex - 1) {
                offset
            } else if (offset <= secondSeparatorIndex - 1) {
                offset - 1
            } else if (offset <= maskLength + 1) {
                offset - 2
            } else {
                maskLength
            }
        }

        // With separators at indexes 2 and 5, raw offset 3 maps to displayed offset 4, and raw
        // offset 4 maps to 6.
        override fun originalToTransformed(offset: Int): Int {
            return if (offset < firstSeparatorIndex) {
                offset
            } else if (offset < secondSeparatorIndex - 1) {
                offset + 1
            } else if (offset <= maskLength) {
                offset + 2
            } else {
                maskLength + 2
            }
        }

    }

    override fun filter(text: AnnotatedString): TransformedText {

        val textToTransform = if (text.text.length > maskLength) {
            text.text.substring(0 until maskLength)
        } else {
            text.text
        }

        var transformedString = ""

        textToTransform.forEachIndexed { stringIndex, textChar ->
            transformedString += textChar

            // With separators at indexes 2 and 5, a separator follows the characters at indexes 1
            // and 3, so raw ABCDEF with a dash separator displays as AB-CD-EF.
            if (stringIndex + 1 == firstSeparatorIndex || stringIndex + 2 == secondSeparatorIndex) {
                transformedString += dateInputFormat.separator
            }
        }

        return TransformedText(AnnotatedString(transformedString), dateOffsetMapping)
    }
}
