/*
 * Lets a plain String serve as an AnnotatedString annotation.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

@JvmInline
value class StringAnnotation(private val value: String) : AnnotatedString.Annotation
