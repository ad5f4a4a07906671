/*
 * A singleton AppColors palette built from fixed ARGB values, so any code reading a colour slot
 * from it gets the same constant each time.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The 42 colours are passed by position, so the slot each one fills depends entirely on the order
 * of AppColors' constructor parameters.
 */
object ThemeColorScheme :
    AppColors(
        Color(0xFF1D4757),
        Color(0xFF496E7A),
        Color(0xFF829BA3),
        Color(0xFFFFFFFF),
        Color(0xFFC3CFD1),
        Color(0xFFEFF5F6),
        Color(0xFF1D4757),
        Color(0xFF27E2CC),
        Color(0xFF5DE9D9),
        Color(0xFF93F0E5),
        Color(0xFFEFF5F3),
        Color(0xFF1D4757),
        Color(0xFFC9F8F2),
        Color(0xFF1D4757),
        Color(0xFFC4F600),
        Color(0xFFD3F840),
        Color(0xFFE1FB80),
        Color(0xFFF0FDC0),
        Color(0xFF1D4757),
        Color(0xFFF5F4E8),
        Color(0xFF1D4757),
        Color(0xFFCCFFFF),
        Color(0xFF1D4757),
        Color(0xFF00AB4D),
        Color(0xFFFFFFFF),
        Color(0xFF082E3D),
        Color(0xFF0162FF),
        Color(0xFFFDFDFD),
        Color(0xFFE4E9EC),
        Color(0xFFEAEEF2),
        Color(0xFFF0F4F8),
        Color(0xFFFFFFFF),
        Color(0xFF496E7A),
        Color(0xFFCBCCCD),
        Color(0x99000000),
        Color(0xFFB8E6B8),
        Color(0xFFFFFFFF),
        Color(0xFFBA1A1A),
        Color(0xFFFFFFFF),
        Color(0),
        Color(0xFFFFFFFF),
        Color(0xFF000000)
    )
