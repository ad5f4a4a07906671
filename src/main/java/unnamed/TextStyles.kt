/*
 * Creates four font families, each from a single font resource, when the object is initialized.
 * They are exposed through JvmStatic getters, so Java code can call them without going through
 * INSTANCE.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.toFontFamily

object TextStyles {
    /**
     * Despite the Style names, every value here is a FontFamily, not a text style.
     */
    private val titleStyle: FontFamily = (Font(R.font.title).toFontFamily())

    private val subtitleStyle: FontFamily =
        Font(R.font.subtitle).toFontFamily()


    private val labelStyle: FontFamily =
        Font(R.font.label).toFontFamily()

    private val captionStyle: FontFamily =
        Font(R.font.caption).toFontFamily()

    @JvmStatic
    fun getTitleStyle(): FontFamily {
        return titleStyle
    }

    @JvmStatic
    fun getSubtitleStyle(): FontFamily {
        return subtitleStyle
    }

    @JvmStatic
    fun getCaptionStyle(): FontFamily {
        return captionStyle
    }

    @JvmStatic
    fun getLabelStyle(): FontFamily {
        return labelStyle
    }
}
