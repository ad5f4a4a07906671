/*
 * Settings preset that passes fixed values, including background and icon drawables, to
 * BaseSettings.
 */
package unnamed

class DefaultSettings : BaseSettings(2, R.drawable.settings_background, R.drawable.settings_icon, true)
