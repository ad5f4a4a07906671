/*
 * Menu entry data; every field is nullable, with defaults of empty strings, INTERNAL origin and
 * Normal layout.
 */
package unnamed

data class MenuItemModel(
    val label: String? = "",
    val path: String? = "",
    val playerRoles: String? = "",
    val img: String? = "",
    val backgroundImg: String? = "",
    val type: Origin? = Origin.INTERNAL,
    val layout: MenuItemLayout? = MenuItemLayout.Normal
)
