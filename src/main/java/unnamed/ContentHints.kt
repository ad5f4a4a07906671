/*
 * Converts autofill hints to and from Compose AndroidContentType values.
 */
package unnamed

import androidx.compose.ui.autofill.AndroidContentType

internal object ContentTypeExt {
	fun fromHint(contentHint: String): cm0{
        return AndroidContentType(
            zE4.d(contentHint)
        )
    }

	/**
	 * Throws ClassCastException for any other cm0 implementation.
	 */
	fun toHintArray(contentTypes: cm0): Array<String> = ((contentTypes as AndroidContentType).a()).toTypedArray()
}
