package unnamed

import android.os.Build
import android.text.TextPaint

/**
 * Factory to build the [OffsetMapping2] based on the version of Android SDK.
 */
internal object StaticLayoutFactory3 {

    /**
     * @param text the input text.
     * @param textPaint the [TextPaint] for the text.
     *
     * @return concrete implementation of [OffsetMapping2] based on SDK version.
     */
    fun create(text: CharSequence, textPaint: TextPaint): OffsetMapping2 {
        // The StaticLayout-based mapping is used only on Android 10 (API 29) and later; older
        // devices get the text-only fallback.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StaticLayoutOffsetMapping(text, textPaint)
        } else {
            FallbackOffsetMapping(text)
        }
    }
}
