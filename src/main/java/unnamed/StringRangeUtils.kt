/*
 * Converts an annotation range into a String range that holds its StringAnnotation's value; any
 * other annotation type throws ClassCastException.
 */
package unnamed

fun AnnotatedString.Range<out AnnotatedString.Annotation>.toStringRange(): AnnotatedString.Range<String> {
    return AnnotatedString.Range(
        (this.item as StringAnnotation).value,
        this.start,
        this.end,
        this.tag
    )
}
