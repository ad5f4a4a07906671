/*
 * Builds BoringLayout instances and measures boring text through a single entry point, which picks
 * an API 33 path or a legacy path from the running SDK version. createBoringMetrics produces the
 * Metrics that createBoringLayout then takes, so callers measure first and lay out second. Only
 * the API 33 path receives the fallback line spacing flag; the legacy path drops it.
 */
package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * BoringLayout 的过渡替代品，旨在缓解 API 变更。
 */
object BoringLayoutCompat {
    /**
     * 创建 BoringLayout；API 33 及以上还会传入 useFallbackLineSpacing。
     */
    fun createBoringLayout(
        source: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        align: Layout.Alignment,
        includePad: Boolean,
        useFallbackLineSpacing: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout {
        // Both width checks run before the version branch, so the API 33 path and the legacy path
        // get the same validation.
        if (width < 0) {
            throwIllegalArgument("negative width")
        }
        if (ellipsizedWidth < 0) {
            throwIllegalArgument("negative ellipsized width")
        }

        // A spacing multiplier of 1.0 and an add of 0.0 leave the line height unscaled on both
        // paths. On the else branch, useFallbackLineSpacing is not used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutApi33.create(
                source,
                paint,
                width,
                align,
                /* spacingMultiplier = */ 1.0f,
                /* spacingAdd = */ 0.0f,
                metrics,
                includePad,
                useFallbackLineSpacing,
                ellipsize,
                ellipsizedWidth
            )
        } else {
            BoringLayoutLegacy.create(
                source,
                paint,
                width,
                align,
                /* spacingMultiplier = */ 1.0f,
                /* spacingAdd = */ 0.0f,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth
            )
        }
    }

    /**
     * API 33 以下始终返回 false。
     */
    fun isNativeBoringLayout(layout: BoringLayout): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, the answer is whatever
            // BoringLayoutApi33.isFallbackLineSpacingEnabled reports for this layout.
            BoringLayoutApi33.isFallbackLineSpacingEnabled(layout)
        } else {
            false
        }
    }

    /**
     * 返回文本在该 TextPaint 与 TextDirectionHeuristic 下的 BoringLayout.Metrics。
     */
    fun createBoringMetrics(
        source: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        // The result is nullable on both paths, so callers must handle a null Metrics before they
        // pass it to createBoringLayout.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutApi33.isBoring(source, paint, textDir)
        } else {
            BoringLayoutLegacy.isBoring(
                source,
                paint,
                textDir
            )
        }
    }
}
