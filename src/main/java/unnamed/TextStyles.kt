package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.toFontFamily

object TextStyles {
    /**
     * Each font family is built once, when TextStyles is first accessed. The getters return these
     * shared instances.
     */
    private val titleStyle: FontFamily = (Font(FontResources.title).toFontFamily())

    private val subtitleStyle: FontFamily =
        Font(FontResources.subtitle).toFontFamily()


    private val labelStyle: FontFamily =
        Font(FontResources.label).toFontFamily()

    private val captionStyle: FontFamily =
        Font(FontResources.caption).toFontFamily()

    private val bodyStyle: FontFamily =
        Font(FontResources.body).toFontFamily()

    private val displayStyle: FontFamily =
        Font(FontResources.display).toFontFamily()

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
