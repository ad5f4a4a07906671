package unnamed

import androidx.compose.ui.graphics.Color

/** The Compose colour type, under the name part of the code uses for it. */
typealias Color2 = Color

/** A colour from its packed value, as a view model keeps it. */
fun Color.Companion.of(value: Long): Color = Color(value.toULong())

// App colours read as Color2.name.
fun Color.Companion.arrowPrimary(): Color = Color(0xFFFFFFFF)
fun Color.Companion.arrowSecondary(): Color = Color(0xFFEFF5F6)
fun Color.Companion.backgroundColor(): Color = Color(0xFFFFFFFF)
fun Color.Companion.content(): Color = Color(0xFF1D4757)
fun Color.Companion.contrastColor(): Color = Color(0xFF546E7A)
fun Color.Companion.defaultColor(): Color = Color(0xFF546E7A)
val Color.Companion.defaultColor: Color get() = Color(0xFF546E7A)
val Color.Companion.drawsBackground: Color get() = Color(0xFFFFFFFF)
fun Color.Companion.highlight(): Color = Color(0xFF27E2CC)
fun Color.Companion.iconSlotBackground(): Long = Color(0xFF1D4757).value.toLong()
fun Color.Companion.lobbyBackground(): Color = Color(0xFFFFFFFF)
fun Color.Companion.muted(): Color = Color(0xFF9E9E9E)
val Color.Companion.name: Color get() = Color(0xFF1D4757)
val Color.Companion.primary: Color get() = Color(0xFF1D4757)
fun Color.Companion.resetIconColor(): Long = Color(0xFF1D4757).value.toLong()
fun Color.Companion.secondaryColor(): Color = Color(0xFF00AB4D)
fun Color.Companion.sectionBackground(): Color = Color(0xFFFFFFFF)
fun Color.Companion.selectedText(): Color = Color(0xFF1D4757)
val Color.Companion.selectedText: Color get() = Color(0xFF1D4757)
fun Color.Companion.slotIconColor(): Long = Color(0xFF1D4757).value.toLong()
fun Color.Companion.statusText(): Color = Color(0xFF1D4757)
val Color.Companion.text: Color get() = Color(0xFF1D4757)
fun Color.Companion.textColor(): Color = Color(0xFF1D4757)
val Color.Companion.titleColor: Color get() = Color(0xFF1D4757)
val Color.Companion.unselectedBackground: Color get() = Color(0xFF9E9E9E)
fun Color.Companion.unselectedText(): Color = Color(0xFF9E9E9E)
val Color.Companion.unspecified: Color get() = Color(0xFF1E88E5)
val Color.Companion.white: Color get() = Color(0xFFFFFFFF)
fun Color.Companion.defaultDrawColor(): Color = Color(0xFF546E7A)
fun Color.Companion.defaultWindowColor(): Color = Color(0xFF1E88E5)
fun Color.Companion.favoriteColor(): Color = Color(0xFFFFB300)
fun Color.Companion.unsetFavoriteColor(): Color = Color(0xFFCBCCCD)
