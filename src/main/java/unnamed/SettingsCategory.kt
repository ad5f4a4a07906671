/*
 * Lists three setting groups; their order fixes each ordinal.
 */
package unnamed

enum class SettingsCategory {
    BETTING_CHOICES,
    PROFIT,
    SUGGESTIONS_FREQUENCY
}
